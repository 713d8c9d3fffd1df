/*
 * Builds a full-width profile card dialog for the signed-in user and fills it from the getMe
 * response. show() inflates the views once and toggles the dialog. While no profile has arrived,
 * it also resets every field to placeholders and sends the request. ProfileCardListener then
 * writes the result back through the package-private setters and fields. It shares the profile
 * field with that listener: once profile is non-null, later show() calls keep the bound data and
 * skip the request.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.makeramen.roundedimageview4hj.RoundedImageView;

public class ProfileCardDialog implements View.OnClickListener {
	private Dialog dialog = null;

	/**
	 * Context
	 * */
	private Context context = null;

	/***
	 * Profile card
	 *
	 * */
	AuthorBean profile = null;

	/**
	 * When true, clicks on the id, name or avatar are ignored instead of dismissing the card.
	 */
	private boolean isMyself = false;

	RoundedImageView headAvatar;
	/**
	 * 昵称
	 * */
	TextView nameText;
	/***
	 * 签名
	 */
	private TextView signatureText;
	/***
	 * 关注数
	 */
	private TextView focusNumText;
	/***
	 * 粉丝数
	 */
	private TextView fansNumText;
	/***
	 * 所在地点
	 */
	private TextView locationText;
	private View locationLayout;
	private View guardLayout;
	private RoundedImageView guardAvatar;

	private View headerView;

	/***
	 * 花椒号
	 */
	TextView userIdText;

	/**
	 * 用户的性别
	 * */
	ImageView sexImage;

	/**
	 * 等级
	 */
	private UserLevelView levelView;

	/**
	 * Guard user shown in the guard row; null keeps the row hidden and makes its clicks do
	 * nothing.
	 */
	private AuthorBean author;


	/**
	 * @param context
	 */
	public ProfileCardDialog(Context context, boolean isMyself) {
		this.context = context;
		this.isMyself = isMyself;
	}


	/**
	 * 设置关注数目
	 */
	void setFocusNum(int focusNum) {
		focusNumText.setText(Html.fromHtml(context.getResources().getString(R.string.hj_ui_user_profile_focus_num, String.valueOf(focusNum))));
	}

	/**
	 * 设置等级，-1 表示不显示
	 */
	final void setUserLevel(int level, boolean isExpert) {
		// A level of -1 only skips the update; it does not hide a level view that an earlier call
		// made visible.
		if (level != -1) {
			levelView.setVisibility(View.VISIBLE);
			levelView.setLevel(level, isExpert);
		}
	}

	private void setGuardInfo(AuthorBean authorBean) {
		author = authorBean;
		if (author == null) {
			guardLayout.setVisibility(View.GONE);
		} else {
			guardLayout.setVisibility(View.VISIBLE);
			ImageHelper.displayImage(author.avatar, guardAvatar, BitmapUtils.getHeaderImageOptions());
		}
	}

	private void onNameChanged(String uid) {
	}

	/**
	 * 设置粉丝数目
	 */
	void setFansNum(int fansNum) {
		fansNumText.setText(Html.fromHtml(context.getResources().getString(R.string.hj_ui_user_profile_fans_num, String.valueOf(fansNum))));

	}


	/**
	 * 设置签名
	 */
	void setSignature(String signature) {
		// An empty or null signature falls back to the card signature stored in PreferenceManager.
		if (TextUtils.isEmpty(signature)) {
			signatureText.setText(PreferenceManager.getMiniCardSignature());
		} else {
			signatureText.setText(signature);
		}
	}

	/***
	 * 初始化视图
	 */
	private void initViews() {
		// Inflated without a parent, so show() attaches it through setContentView. Every setter
		// dereferences these views, so this must run before any of them.
		headerView = LayoutInflater.from(this.context).inflate(R.layout.hj_ui_live_interact_dialog_header_myself_profile, null);
		headAvatar = (RoundedImageView) headerView
				.findViewById(R.id.user_head_iv);

		nameText = (TextView) headerView.findViewById(R.id.username_tv);
		signatureText = (TextView) headerView
				.findViewById(R.id.signature_tv);
		locationText = (TextView) headerView
				.findViewById(R.id.host_location_tv);
		focusNumText = (TextView) headerView
				.findViewById(R.id.tv_focus_num);
		fansNumText = (TextView) headerView
				.findViewById(R.id.fans_num_tv);
		levelView = (UserLevelView) headerView.findViewById(R.id.user_level_view);
		locationLayout = headerView.findViewById(R.id.layout_location);
		guardLayout = headerView.findViewById(R.id.layout_guard);
		guardAvatar = (RoundedImageView)headerView.findViewById(R.id.img_header_guard);
		userIdText = (TextView) headerView.findViewById(R.id.tv_user_id);
		sexImage = (ImageView) headerView.findViewById(R.id.img_sex);
		headerView.findViewById(R.id.root_layout).setOnClickListener(this);
		headAvatar.setOnClickListener(this);
		guardLayout.setOnClickListener(this);
		userIdText.setOnClickListener(this);
		nameText.setOnClickListener(this);
	}

	/**
	 * 设置地址
	 */
	final void setLocation(String location) {
		locationText.setText(location);
		// The row hides only for the exact placeholder that ProfileCardListener sets when the
		// profile has no location. Any other text, including the loading text set in show(), keeps
		// it visible.
		if (TextUtils.equals(location, "未知")) {
			locationLayout.setVisibility(View.GONE);
		} else {
			locationLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 请求显示数据
	 */
	private void loadSelfProfile() {

		HttpClient.addRequest(new ModelRequest<AuthorBean>(HttpConstant.Login.getMe, new ProfileCardListener(this)));
		onLoaded();
	}

	private void onLoaded() {
	}


	/**
	 * 判断上下文所属的 Activity 是否已结束
	 */
	final boolean isActivityFinished() {
		// Assumes the context is an Activity; any other non-null context makes the cast throw
		// ClassCastException. A null context counts as finished.
		return context == null || ((Activity) context).isFinishing();
	}


	/**
	 * 显示dialog
	 */
	public void show() {

        // Views are built on the first show and reused afterwards.
        if (headerView == null) {
            initViews();
        }

		if (dialog == null) {
			dialog = new Dialog(this.context,
					R.style.hj_ui_dialog_popup_style);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(headerView);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setContentView(headerView);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			// Stretches the window to the full display width in pixels.
			params.width = context.getApplicationContext()
					.getResources().getDisplayMetrics().widthPixels;
			window.setAttributes(params);
		}

		// Works as a toggle: calling show() on a visible card dismisses it.
		if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.show();
		}

		// Runs only while no profile is bound, so a request that failed is sent again on the next
		// show().
		if (profile == null) {
			setUserLevel(-1, false);
			setSignature("");
			setLocation("位置获取中");
			setFocusNum(0);
			setFansNum(0);
            loadSelfProfile();
			setGuardInfo(null);
			sexImage.setVisibility(View.GONE);
		}

		// Set from the locally stored user id on every show, even after a profile was bound.
		userIdText.setText(String.format("花椒号：%s", UserUtils.getUserId()));
	}


	/**
	 * 关闭dialog
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}


	@Override
	public void onClick(View v) {
		// Tapping the root layout closes the dialog. The avatar, id, name and guard row have their
		// own listeners, so their taps land in the later branches.
		if (v.getId() == R.id.root_layout) {
			dismiss();
		} else if (v.getId() == R.id.tv_user_id || v.getId() == R.id.username_tv || v.getId() == R.id.user_head_iv) {
			if (!isMyself) {
				dismiss();
				onNameChanged(UserUtils.getUserId());
			}
		} else if (v.getId() == R.id.layout_guard) {
			if (author != null) {
				onNameChanged(author.uid);
			}
		}
	}
}
