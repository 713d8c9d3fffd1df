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
import com.belvaza.db.UserDao;
import com.belvaza.im.activity.ChatOnlineActivity;
import com.belvaza.imnew.model.FriendManager;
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
import com.belvaza.ui.widget.AddFriendView;
import com.belvaza.ui.widget.ConfirmDialog;
import com.belvaza.ui.widget.TitleView;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;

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

	ConfirmDialog addFriendDialog;

	ConfirmDialog deleteDialog;

	/** The greeting last sent with a friend request. */
	String pendingText;

	private ChatConnector connector;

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
		adapter.setPositionListener(new MenuItemClickListener(this));
		adapter.setHeaderType(loginUser.getId() != null && loginUser.getId() == userId ? 3 : 1);
		listView.setAdapter(adapter);
		listView.bindAdapter(adapter);
		listView.setOnLoadMoreListener(new LoadMoreListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position - listView.getHeaderViewsCount() - 1;
				if (index < 0 || loginUser.getId() == null || !loginUser.getId().equals(adapter.getItem(index).getUserId())) {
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
		if (connector != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					connector.stop();
				}
			}).start();
		}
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
				if (loginUser.getId() == null || loginUser.getId() != userId) {
					TitleView title = getViewById(R.id.titleView);
					title.getRightText().setText("更多");
					title.getRightText().setVisibility(View.VISIBLE);
					title.getRightLayout().setVisibility(View.VISIBLE);
					title.getRightLayout().setOnClickListener(new UserInfoClickListener(HomePageActivity.this, adapter.getUserInfo()));
				}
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

	final void openChat() {
		ChatOnlineActivity.launch(this, userId, adapter.getUserInfo() == null ? "" : adapter.getUserInfo().getName());
	}

	/** The user's sheet: chat, and add him as a friend or, for a friend, remove him. */
	final void showActionSheet(final BbsUserInfoResult info) {
		final boolean friend = FriendManager.getInstance().isFriend(String.valueOf(userId));
		new AlertDialog.Builder(this).setItems(new String[] {"发消息", friend ? "删除好友" : "加为好友"},
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface sheet, int which) {
						if (which == 1 && friend) {
							ConfirmDialog dialog = new ConfirmDialog(HomePageActivity.this);
							dialog.setMessage("确定删除好友" + info.getName() + "吗？");
							dialog.setNegativeButton("取消", null);
							dialog.setPositiveButton("确定", null);
							dialog.setCallback(new ConfirmDialogCallback(HomePageActivity.this, dialog, info));
							dialog.show();
						} else {
							new MenuItemClickListener(HomePageActivity.this).onClick(which + 1);
						}
					}
				}).show();
	}

	final void showAddFriendDialog() {
		AddFriendView view = new AddFriendView(this);
		addFriendDialog = new ConfirmDialog(this);
		addFriendDialog.setTitle("加为好友");
		addFriendDialog.setCustomContent(true);
		addFriendDialog.setDialogContent(view);
		addFriendDialog.setNegativeButton("取消", new DismissAddFriendClickListener(this));
		addFriendDialog.setPositiveButton("发送", new AddFriendConfirmClickListener(this, view));
		addFriendDialog.show();
	}

	final void showDeleteDialog(BbsUserInfoResult info) {
		deleteDialog = new ConfirmDialog(this);
		deleteDialog.setMessage("删除后" + info.getName() + "将收到通知");
		deleteDialog.setNegativeButton("取消", new DismissMenuClickListener(this));
		deleteDialog.setPositiveButton("删除", new DismissAndReloadClickListener(this));
		deleteDialog.show();
	}

	/** Adds the user as a friend and sends him the greeting. */
	final void sendToUser(String id, String text) {
		BbsUserInfoResult info = adapter.getUserInfo();
		UserInfo friend = new UserInfo();
		friend.setID(Long.valueOf(id));
		friend.setName(info.getName());
		friend.setSex(info.getSex());
		friend.setIcon(info.getCustomPic());
		new UserDao().saveFriend(friend, loginUser.getId());
		send(Long.parseLong(id), text.isEmpty() ? "请求添加你为好友" : text);
	}

	/** Removes the user from the friends and tells him so. */
	final void sendMessage(String id) {
		new UserDao().deleteFriend(Long.parseLong(id), loginUser.getId());
		send(Long.parseLong(id), "已将你从好友中删除");
	}

	private void send(long to, String text) {
		final ChatMessageInfo message = new ChatMessageInfo();
		message.setToUserId(to);
		message.setContent(text);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (connector == null) {
						connector = new ChatConnector(HomePageActivity.this, loginUser.getId());
						connector.start();
					}
					connector.send(message);
				} catch (Exception e) {
					com.beldatix.mobile.core.util.LogUtils.debug("IM send failed: " + e.getMessage());
				}
			}
		}, "im-send").start();
	}
}
