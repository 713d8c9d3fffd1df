package com.belvaza.bbs.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.bbs.business.BbsRequestBusiness;
import com.belvaza.bbs.home.BbsInfoAdapter;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.common.lib.net.UploadFile;
import com.belvaza.net.ResponseCallback;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsResponseData;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.bbs.BbsUserListReqData;
import com.belvaza.rest.entities.bbs.DeleteBbsReqData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.quanotra.MobileCampus.zzu.R;

/**
 * A user's page (extra "user_id"): his head (avatar, cover, name, school) and his posts as a diary
 * timeline grouped by day, a page more at the list's end; on his own page a long press deletes a post, and
 * a tap on the avatar or the cover changes it (camera or album, uploaded), elsewhere shows it large.
 */
public class HomePageActivity extends AppBaseActivity {

	private static final int PAGE_SIZE = 10;

	long userId;

	LoginUserResult loginUser;

	PullToRefreshListView listView;

	BbsInfoAdapter adapter;

	private View toTopView;

	/** Whether the page's pictures may be changed (besides one's own page). */
	boolean isEditable;

	/** "userPic" or "userCover": which picture is being changed. */
	String imageType;

	/** Where the camera puts a new picture. */
	String cropOutputPath;

	final String[] avatarMenuItems = {"拍照", "从相册选择"};

	final String[] coverMenuItems = {"拍照", "从相册选择"};

	private int pickRequest;

	private HomePageBroadcastReceiver receiver;

	public static void openHomePage(Context context, long userId) {
		context.startActivity(new Intent(context, HomePageActivity.class).putExtra("user_id", userId));
	}

	@Override
	protected int setContentViewId() {
		return R.layout.bbs_home_page;
	}

	@Override
	protected void onCreate() {
		userId = getIntent().getLongExtra("user_id", 0);
		loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		setTitleMessage("个人主页");
		listView = getViewById(R.id.listview);
		adapter = new BbsInfoAdapter(this, userId);
		adapter.setOwnProfile(loginUser.getId() != null && loginUser.getId() == userId);
		adapter.setInterestListener(new AvatarPickClickListener(this));
		adapter.setDiaryListener(new CoverPickClickListener(this));
		listView.setAdapter(adapter);
		listView.bindAdapter(adapter);
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position - listView.getHeaderViewsCount() - 1;
				if (index < 0 || !loginUser.getId().equals(adapter.getItem(index).getUserId())) {
					return false;
				}
				new AlertDialog.Builder(HomePageActivity.this).setMessage("确定删除这条日记吗？").setNegativeButton("取消", null)
						.setPositiveButton("删除", new DeleteConfirmClickListener(HomePageActivity.this, index,
								String.valueOf(adapter.getItem(index).getId()))).show();
				return true;
			}
		});
		toTopView = findViewById(R.id.bbs_home_to_top);
		toTopView.setOnClickListener(new ScrollToTopClickListener(this));
		receiver = new HomePageBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter(BbsNoteDetailActivity.ACTION_UPDATE_DELETE_BBS);
		filter.addAction("ACTION_UPDATE_MYPROFILE");
		registerReceiver(receiver, filter);
		loadFirstPage();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	final void loadFirstPage() {
		load(0);
	}

	final void loadNextPage() {
		if (adapter.getCount() > 1) {
			load(adapter.getItem(adapter.getCount() - 2).getId());
		}
	}

	/** The user's head and a page of his posts after lastId (0: the first page, which replaces the list). */
	private void load(final long lastId) {
		BbsUserListReqData request = new BbsUserListReqData();
		request.setUserId(userId);
		request.setLastId(lastId);
		request.setPageSize(PAGE_SIZE);
		new BbsRequestBusiness().request(request.getRequestMethod(), request.toJsonString(), new ResponseCallback() {
			@Override
			public ResponseData<JSONObject> createResponseData() {
				return new BbsResponseData<JSONObject>(JSONObject.class);
			}

			@Override
			public void onSuccess(Object result) {
				JSONObject page = (JSONObject) result;
				adapter.setNotifyOnChange(false);
				if (lastId == 0) {
					adapter.clear();
				}
				java.util.List<BbsInfoResult> rows = page.getJSONArray("rows").toJavaList(BbsInfoResult.class);
				adapter.addAll(rows);
				adapter.setRecentDays(page.getIntValue("days"));
				adapter.setShowBottomHint(lastId == 0 && rows.isEmpty());
				adapter.setUserInfo(page.getObject("userInfo", BbsUserInfoResult.class));
			}

			@Override
			public void onFailure(String message) {
				showToast(message);
			}
		});
	}

	/** Asks camera or album for the picture (request 1111 avatar, 1112 cover); its answer is uploaded. */
	final void pickImage(final int requestCode, String type, String[] menuItems) {
		imageType = type;
		pickRequest = requestCode;
		new AlertDialog.Builder(this).setItems(menuItems, new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				if (which == 0) {
					startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
							.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, android.net.Uri.fromFile(new java.io.File(cropOutputPath))), requestCode);
				} else {
					startActivityForResult(new Intent(HomePageActivity.this, PhotoSelectorActivity.class).putExtra("BUNDLE_KEY_MAXSIZES", 1),
							requestCode);
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == pickRequest && resultCode == RESULT_OK) {
			java.util.ArrayList<String> photos = data == null ? null : data.getStringArrayListExtra(PhotoSelectorActivity.EXTRA_PHOTOS);
			String path = photos == null || photos.isEmpty() ? cropOutputPath : photos.get(0);
			showProgressDialog("正在上传...");
			new AvatarUploadTask(this).execute((Object[]) new String[] {requestCode == 1111 ? ApiUrls.UP_HEAD_IMG_URL : ApiUrls.UP_COVER_IMG_URL,
					imageType, path});
		}
	}

	/** Uploads the picture at the path as the user's avatar or cover; waits for the answer. */
	final UpLoadImageResult uploadImage(String method, String type, String path) {
		java.util.List<UploadFile> files = new java.util.ArrayList<UploadFile>();
		files.add(new UploadFile("photos", path));
		try {
			return JSON.parseObject(new BbsRequestBusiness().uploadNow(method, "{}", files), UpLoadImageResult.class);
		} catch (Exception e) {
			return null;
		}
	}

	final void dismissProgress() {
		closeProgressDialog();
	}

	final void onAvatarUploaded(UpLoadImageResult result) {
		loginUser.setCustomPicPath(result.getData());
		adapter.getUserInfo().setCustomPic(result.getData());
	}

	final void onCoverUploaded(UpLoadImageResult result) {
		loginUser.setUserCoverPic(result.getData());
		adapter.getUserInfo().setUserCoverPic(result.getData());
	}

	/** Tells the other screens that the user's pictures changed. */
	final void sendImageUpdateBroadcast() {
		sendBroadcast(new Intent("ACTION_UPDATE_MYPROFILE"));
	}

	final void previewImage(String url) {
		if (url != null) {
			ImageViewPagerActivity.launch(this, 0, new String[] {url});
		}
	}

	/** Shows the way back to the top once the head has scrolled away. */
	final void onScrolled() {
		toTopView.setVisibility(listView.getFirstVisiblePosition() > 1 ? View.VISIBLE : View.GONE);
	}

	/** 2: the profile changed, the page is loaded anew. */
	final void handleAction(int action) {
		if (action == 2) {
			loadFirstPage();
		}
	}

	/** Deletes the post at the index, whose id the text holds. */
	final void deleteBbs(final int index, String text) {
		DeleteBbsReqData request = new DeleteBbsReqData();
		request.setType(DeleteBbsReqData.DeleteType.bbs);
		request.setShareId(Long.parseLong(text));
		new BbsRequestBusiness().request(request.getRequestMethod(), request.toJsonString(), new ResponseCallback() {
			@Override
			public ResponseData<Object> createResponseData() {
				return new BbsResponseData<Object>(Object.class);
			}

			@Override
			public void onSuccess(Object result) {
				adapter.remove(adapter.getItem(index));
				showToast("删除成功");
			}

			@Override
			public void onFailure(String message) {
				showToast(message);
			}
		});
	}
}
