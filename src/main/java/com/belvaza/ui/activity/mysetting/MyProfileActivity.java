package com.belvaza.ui.activity.mysetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldatix.mobile.client.ResponseData;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.support.TextTaskCallback;
import com.belvaza.common.lib.net.HttpConnection;
import com.belvaza.common.lib.net.RequestParam;
import com.belvaza.rest.entities.ApiUrls;
import com.belvaza.rest.entities.DefaultResResult;
import com.belvaza.rest.entities.DefaultResponseData;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.profile.ProfileReqData;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.quanotra.MobileCampus.zzu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;

/**
 * 个人资料: the avatar (a photo from the camera or the gallery, uploaded), the nickname (ModifyNickNameActivity),
 * the sex (SexSelectDialog), and the real name and student number, which an unbound user gets by binding a card.
 */
public class MyProfileActivity extends AppBaseActivity implements View.OnClickListener,
		HeaderSelectDialog.OnHeaderSelectListener, SexSelectDialog.OnSexSelectListener {

	static final int REQUEST_CAPTURE = 1;
	static final int REQUEST_GALLERY = 2;
	static final int REQUEST_NICKNAME = 3;
	private LoginUserResult loginUser;
	private ImageView avatarView;
	private TextView nickNameView;
	private TextView sexView;

	@Override
	protected int setContentViewId() {
		return R.layout.activity_my_profile;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("个人资料");
		loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		avatarView = getViewById(R.id.my_profile_avatar);
		nickNameView = getViewById(R.id.my_profile_nickname);
		sexView = getViewById(R.id.my_profile_sex);
		nickNameView.setText(loginUser.getNickname());
		sexView.setText(loginUser.getSex());
		((TextView) getViewById(R.id.my_profile_mobile)).setText(loginUser.getMobile());
		((TextView) getViewById(R.id.my_profile_username)).setText(loginUser.getName());
		((TextView) getViewById(R.id.my_profile_stuno)).setText(loginUser.getUserSn());
		getViewById(R.id.my_profile_username).setOnClickListener(this);
		getViewById(R.id.my_profile_stuno).setOnClickListener(this);
		avatarView.setOnClickListener(this);
		nickNameView.setOnClickListener(this);
		sexView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == avatarView) {
			HeaderSelectDialog dialog = new HeaderSelectDialog(this);
			dialog.setOnHeaderSelectListener(this);
			dialog.show();
		} else if (v == nickNameView) {
			startActivityForResult(new Intent(this, ModifyNickNameActivity.class).putExtra("itemInfo", loginUser.getNickname()),
					REQUEST_NICKNAME);
		} else if (v == sexView) {
			SexSelectDialog dialog = new SexSelectDialog(this);
			dialog.setOnSexSelectListener(this);
			dialog.show();
		} else if (!loginUser.getBindCard()) {
			// The real name and the student number come from the bound campus card.
			startActivity(new Intent(this, EcardBindActivity.class).putExtra("flag", v.getId()));
		}
	}

	@Override
	public void onCapture() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
	}

	@Override
	public void onImageSdCard() {
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
	}

	@Override
	public void onMale() {
		saveSex("男");
	}

	@Override
	public void onFemale() {
		saveSex("女");
	}

	private void saveSex(final String sex) {
		requestRemoteText(new ProfileReqData(ProfileReqData.UPDATE_USER_INFO_URL).put("sex", sex), this,
				new TextTaskCallback<DefaultResResult>() {
					@Override
					protected ResponseData<DefaultResResult> createResponseData(String text) {
						return new DefaultResponseData();
					}

					@Override
					protected void success(DefaultResResult result) {
						loginUser.setSex(sex);
						sexView.setText(sex);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_NICKNAME) {
			loginUser.setNickname(data.getStringExtra("itemInfo"));
			nickNameView.setText(loginUser.getNickname());
			return;
		}
		try {
			Bitmap photo;
			if (requestCode == REQUEST_CAPTURE) {
				photo = (Bitmap) data.getExtras().get("data");
			} else {
				InputStream in = getContentResolver().openInputStream(data.getData());
				photo = BitmapFactory.decodeStream(in);
				in.close();
			}
			File file = new File(getCacheDir(), "avatar.jpg");
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			avatarView.setImageBitmap(photo);
			uploadAvatar(file);
		} catch (Exception e) {
			showToastMessage("无法读取图片");
		}
	}

	/** Posts the photo to the campus server; its answer's data is the avatar's new address. */
	private void uploadAvatar(final File file) {
		final HttpConnection connection = new HttpConnection();
		connection.setUrl(getApplicationPreference().getServiceBaseUrl() + ApiUrls.UP_HEAD_IMG_URL);
		new Thread() {
			@Override
			public void run() {
				JSONObject answer;
				try {
					answer = JSON.parseObject(new String(connection.postMultipart(
							Collections.singletonList(new RequestParam<String>("token", loginUser.getToken())),
							Collections.singletonList(new RequestParam<File>("file", file))).getBody(), "UTF-8"));
				} catch (Exception e) {
					answer = new JSONObject().fluentPut("message_", "网络连接异常请重试");
				}
				final JSONObject result = answer;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onAvatarUploaded(result);
					}
				});
			}
		}.start();
	}

	private void onAvatarUploaded(JSONObject result) {
		if (!result.getBooleanValue("result_")) {
			showToastMessage(result.getString("message_"));
			return;
		}
		loginUser.setCustomPicPath(result.getString("data"));
		sendBroadcast(new Intent("IMAGE_UPDATE_ACTION").putExtra("IMAGE_UPDATE_ACTION_IMAGE_URL", loginUser.getCustomPicPath()));
		showToastMessage("头像上传成功");
	}
}
