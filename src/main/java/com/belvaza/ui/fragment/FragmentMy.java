/*
 * Builds the "Me" tab of the home screen from the cached login user bean. initData reads the bean,
 * binds the views and click listeners, fills in name, score, avatar and e-card entry, registers
 * broadcast receivers and asks the server for fresh info. onResume reads the bean again, redraws
 * the avatar and the wallet, alumni and card-area visibility, and posts a refresh runnable. Clicks
 * open other screens; the card and student binding screens are started for a result, and a
 * RESULT_OK answer redraws the user info. The userInfo field is shared by all of these and is
 * replaced from the bean factory at several points, so the views show the bean as it was at the
 * last of those points.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.basebusiness.fragment.HomeBaseFragment;
import com.belvaza.bbs.activity.HomePageActivity;
import com.belvaza.db.provider.NoReadNumberContentProvider;
import com.belvaza.db.provider.NoReadContentObserver;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.imnew.activity.WXChatActivity;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.My002ReqData;
import com.belvaza.rest.entities.my.SignDataRequest;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.rest.task.RestRequestManager;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.bbs.BbsHomePageActivity;
import com.belvaza.ui.activity.duiba.IntergralDuibaActivity;
import com.belvaza.ui.activity.ecard.EcardBindActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.activity.mysetting.SettingAppActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.widget.MarkImageView;
import com.belvaza.utils.EventTracker;
import com.belvaza.utils.ImageLoader;
import com.belvaza.webview.activity.WXWebViewActivity;

import net.drarara.pay.DrararaPayUtils;

/**
 * 首页--我--Fragment
 */

public class FragmentMy extends HomeBaseFragment implements View.OnClickListener {

	/**
	 * Created on first use in postRefresh with the no-argument constructor, so it posts to the
	 * looper of the thread that made it.
	 */
	private Handler	handler;
	/**
	 * onActivityResult treats both request codes the same way. The e-card code is started through
	 * the host activity, and the student code through this fragment.
	 */
	private static int REQUEST_ECARD_BIND = 1;
	private static int REQUEST_STUDENT_BIND = 2;
	public static final String USER_INFO_CHANGE_ACTION = "com.belvaza.ui.activity.mysetting.userinfo_change";// 用户信息更新action
	/**
	 * Sent by sendSignDataBroadcast and listed in the receivers' shared filter.
	 */
	public static final String USER_INFO_SIGNIN_ACTION = "com.belvaza.ui.activity.fragmentmy.userinfo_signin";// 签到

	/** 签到图标 */
	ImageView signInIcon;
	/** 签到文字 */
	TextView signInText;
	/** 电子校园卡 */
	private View ecardView;
	private MarkImageView headImage;
	private TextView userNameText;
	private TextView customNameText;
	/** 头部 */
	private View topView;
	/** 设置 */
	private View settingView;
	/** 校园卡、钱包区域 */
	private LinearLayout specialLayout;
	/** 更新提示 */
	TextView newVersionText;
	/** 设置红点 */
	TextView settingRedText;

	/** 帖子 */
	private View notesView;
	/** 赞 */
	private View notesLikeView;
	/** 签到 */
	LinearLayout signInLayout;
	/** 积分 */
	View creditsView;
	/** 推荐给好友 */
	private View recommendFriendsView;
	/** 钱包 */
	private View walletView;
	/** 积分 */
	TextView creditsText;
	/** 发帖 */
	TextView notesNumText;
	/** 积分商城 */
	private LinearLayout creditsDuibaLayout;
	/** 赞 */
	TextView notesLikeNumText;
	/** 形象等级 */
	TextView shapeText;

	/**
	 * onClick reads this field, so it must be set before any click can arrive; initData sets it
	 * before the listeners are attached.
	 */
	private LoginUserResult userInfo;

	/** 校友录 */
	private View schoolFriendsView;
	
	/** 建议与反馈*/
	private View suggestionView;

	/**
	 * Holds a reference to this fragment; postRefresh only ever posts this one instance.
	 */
	private Runnable refreshRunnable = new RefreshTask(this);

	private void refreshOnResume() {
	}

	/** 广播事件更新头像 */
	private ImageUpdateReceiver imageUpdateReceiver;
	/**
	 * Registered with the same filter as imageUpdateReceiver, so each receiver gets all four
	 * actions.
	 */
	private UserInfoChangeReceiver userInfoChangeReceiver;

	private class UserInfoChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The shared filter also delivers the image and sign-in actions here; only the
			// user-info action re-reads the bean and redraws.
			if (intent.getAction().equals(USER_INFO_CHANGE_ACTION)) {
				refreshUserInfo();
				refreshOnResume();
			}
		}
	}

	/**
	 * 头像更新广播事件
	 */
	private class ImageUpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Any broadcast carrying a URL extra takes this branch, whatever its action. It loads
			// that URL straight into the avatar without re-reading the bean, while the badge still
			// comes from the current userInfo.
			if (intent != null && intent.hasExtra("IMAGE_UPDATE_ACTION_IMAGE_URL")) {
				final String imageUrl = intent.getStringExtra("IMAGE_UPDATE_ACTION_IMAGE_URL");
				// getIsBindEcard returns a Boolean that may be null; null counts as not bound, and
				// the badge is then set with -1.
				if (userInfo.getIsBindEcard() != null && userInfo.getIsBindEcard()) {
					headImage.setMarkResource(R.drawable.icon_real_v_bigger);
				} else {
					headImage.setMarkResource(-1);
				}
				ImageLoader.with(getActivity(), imageUrl).setCircle(true)
						.setDefaultImage(com.belvaza.hcedoor.R.drawable.icon_default_my).into(headImage);
			} else if (intent != null && intent.getAction().equals("IMAGE_UPDATE_PIC")) {
				refreshUserInfo();
			}
		}

	}

	/**
	 * 注册广播事件
	 */
	private void registerReceivers() {
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		// Adding these four actions to one filter is what lets both receivers hear every one of
		// them.
		intentFilter.addAction("IMAGE_UPDATE_ACTION");
		intentFilter.addAction(USER_INFO_CHANGE_ACTION);
		intentFilter.addAction(USER_INFO_SIGNIN_ACTION);
		intentFilter.addAction("IMAGE_UPDATE_PIC");
		imageUpdateReceiver = new ImageUpdateReceiver();
		userInfoChangeReceiver = new UserInfoChangeReceiver();
		// Receivers are registered on the host activity, so getActivity() must be non-null when
		// initData runs.
		getActivity().registerReceiver(imageUpdateReceiver, intentFilter);
		getActivity().registerReceiver(userInfoChangeReceiver, intentFilter);
		IndexActivity.addReceiverToStack(userInfoChangeReceiver);
		IndexActivity.addReceiverToStack(imageUpdateReceiver);
	}

	private void postRefresh() {
		if (handler == null) {
			handler = new Handler();
		}
		// Removing the runnable before posting it means repeated onResume calls leave at most one
		// pending run.
		handler.removeCallbacks(refreshRunnable);
		handler.post(refreshRunnable);
	}

	/**
	 * 预览自定义头像
	 */
	private void previewCustomPic() {
		// Reads the path from the bean, not from userInfo. A null or empty path does nothing;
		// otherwise the viewer opens at index 0 of a one-element array.
		String customPicPath = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class).getCustomPicPath();
		if (!TextUtils.isEmpty(customPicPath)) {
			String[] strs = new String[] { customPicPath };
			ImageViewPagerActivity.launch(getActivity(), 0, strs);
		}
	}

	/**
	 * 从远程获取消息
	 */
	final void requestRemoteInfo() {
		// getActivity() is null once the fragment is detached, and the request is skipped in that
		// case. The cast assumes the host extends AppBaseActivity.
		final AppBaseActivity activity = (AppBaseActivity) getActivity();
		if (activity != null) {
			activity.requestRemoteText(new My002ReqData(), getContext(), new InfoCallback(this));
		}
	}

	/**
	 * Writes to views found in initMyViews, so it must only run after that method. Without a bound
	 * card the mobile number is shown, and with one the real name.
	 */
	private void refreshUserInfo() {
		userInfo = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);

		customNameText.setText(userInfo.getCustomName_());
		if (!userInfo.getBindCard()) {
			userNameText.setText(String.format("%s", userInfo.getMobile()));
		} else {
			userNameText.setText(String.format("%s", userInfo.getName()));
		}
		creditsText.setText(String.valueOf(userInfo.getScore()));
		if (userInfo.getIsBindEcard() != null && userInfo.getIsBindEcard()) {
			headImage.setMarkResource(R.drawable.icon_real_v_bigger);
		} else {
			headImage.setMarkResource(-1);
		}
		ImageLoader.with(getActivity(), userInfo.getCustomPicPath()).setCircle(true)
				.setDefaultImage(com.belvaza.hcedoor.R.drawable.icon_default_my).into(headImage);

		// onResume later uses this visibility, together with the wallet's, to decide whether the
		// whole card area is shown.
		if (userInfo.getIsLineCard()) {
			ecardView.setVisibility(View.VISIBLE);
		} else {
			ecardView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化View
	 */
	private void initMyViews() {
		headImage = (MarkImageView) findView(R.id.my_pic);
		headImage.setShowMark(true);
		userNameText = (TextView) findView(R.id.my_userName);
		customNameText = (TextView) findView(R.id.my_customname);

		topView = findView(R.id.my_top);

		notesView = findView(R.id.my_notes);
		notesLikeView = findView(R.id.my_notes_like);
		signInIcon = (ImageView) findView(R.id.iv_qiandao);
		signInText = (TextView) findView(R.id.tv_qiaodao);
		ecardView = findView(R.id.my_ecard);
		settingView = findView(R.id.my_setting);
		signInLayout = (LinearLayout) findView(R.id.ll_my_signin);// 签到
		creditsView = findView(R.id.my_credits);
		creditsView.setOnClickListener(this);
		creditsText = (TextView) findView(R.id.tv_my_credits);
		notesNumText = (TextView) findView(R.id.tv_my_notes_num);
		notesLikeNumText = (TextView) findView(R.id.tv_my_notes_like_num);
		creditsDuibaLayout = (LinearLayout) findView(R.id.my_credits_duiba_linea);
		creditsDuibaLayout.setOnClickListener(this);
		
		recommendFriendsView = findView(R.id.my_RecommendToFriends);
		recommendFriendsView.setOnClickListener(this);
		signInLayout.setOnClickListener(this);
		topView.setOnClickListener(this);
		notesView.setOnClickListener(this);
		notesLikeView.setOnClickListener(this);
		ecardView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		specialLayout = (LinearLayout) findView(R.id.llSpecial);

		// Both start disabled, so they ignore clicks until something enables them.
		signInLayout.setEnabled(false);
		creditsView.setEnabled(false);
		headImage.setOnClickListener(this);

		newVersionText = (TextView) findView(R.id.tv_new_version);
		settingRedText = (TextView) findView(R.id.view_setting_red);

		walletView = findView(R.id.my_wallet);
		walletView.setOnClickListener(this);

		schoolFriendsView = findView(R.id.my_school_friends);
		schoolFriendsView.setOnClickListener(this);
		
		suggestionView = findView(R.id.ll_my_suggestion);
		suggestionView.setOnClickListener(this);
		
		shapeText = (TextView) findView(R.id.tv_my_shape);
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either bind screen returning RESULT_OK triggers a redraw; other result codes leave the
		// views unchanged.
		if ((requestCode == REQUEST_ECARD_BIND || requestCode == REQUEST_STUDENT_BIND) && resultCode == Activity.RESULT_OK) {
			userInfo = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
			refreshUserInfo();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_pic: {
			previewCustomPic();
			break;
		}
		case R.id.my_notes: {
			EventTracker.trackClick(getActivity(), "帖子");
			// 帖子
			Bundle bundle = new Bundle();
			bundle.putInt("flag", R.id.my_notes);
			AppUtils.openActivityWithExtras(getContext(), BbsHomePageActivity.class, bundle);
			break;
		}

		case R.id.my_notes_like: {
			// 帖子赞
			Bundle bundle = new Bundle();
			bundle.putInt("flag", R.id.my_notes_like);
			AppUtils.openActivityWithExtras(getContext(), BbsHomePageActivity.class, bundle);
			break;
		}
		// With a bound card a web page opens, using the more-card URL only when isMoreCard is true
		// and that URL is non-empty. Without a bound card the bind screen opens for a result.
		case R.id.my_ecard:
			// 电子校园卡
			if (userInfo.getBindCard()) {
				//更多卡项需要处理
				if (userInfo.isMoreCard()&&!TextUtils.isEmpty(userInfo.getMoreEcardH5Url())) {
					WXWebViewActivity.launch(getContext(), "校园卡", userInfo.getMoreEcardH5Url());
				}else {
					WXWebViewActivity.launch(getContext(), "校园卡", userInfo.getEcardH5Url());
				}
				
			} else {
				Intent intent = new Intent(getActivity(), EcardBindActivity.class);
			     AppUtils.openActivityForResult(getActivity(), intent, REQUEST_ECARD_BIND);
			}
			break;

		case R.id.my_wallet:
			EventTracker.trackClick(getActivity(), "完美钱包");
			String url = userInfo.getWalletUrl();
			DrararaPayUtils.openWallet(getContext(), url);
			break;
		case R.id.my_credits_duiba_linea:
			EventTracker.trackClick(getActivity(), "粮票收购站");
			Intent intent = IntergralDuibaActivity.createIntent(getActivity(),null);
			getActivity().startActivity(intent);
			break;

		case R.id.my_RecommendToFriends:
			EventTracker.trackClick(getActivity(), "推荐给好友");
			String url2 = userInfo.getRecommendFriendsURL();
			WXWebViewActivity.launch(getContext(), "推荐给好友", url2);
			break;
		case R.id.my_school_friends:
			EventTracker.trackClick(getActivity(), "校友录");
			// onResume hides this entry when getPerfertType() is 0, so a tap on it opens the
			// directory only when getBindStu() is true. Otherwise the student bind screen opens
			// for a result.
			if (userInfo.getBindStu() || userInfo.getPerfertType() == 0) {
				AppUtils.openActivity(getContext(), CataLogTreeActivity.class);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("flag", R.id.Activity_index_main_content);
				Intent toStudentBindIntent = new Intent();
				toStudentBindIntent.setClass(getActivity(), StudentBindActivity.class);
				toStudentBindIntent.putExtras(bundle);
				startActivityForResult(toStudentBindIntent, REQUEST_STUDENT_BIND);
			}
			break;
		
		case R.id.ll_my_suggestion:
			EventTracker.trackClick(getContext(), "客服");
			WXChatActivity.launch(getActivity(), "66");
			break;

		case R.id.my_setting:
			// 设置
			AppUtils.openActivity(getContext(), SettingAppActivity.class);
			break;
		case R.id.my_top: {
			// 头部
			Bundle bundle = new Bundle();
			bundle.putLong("user_id", userInfo.getId());
			AppUtils.openActivityWithExtras(getContext(), HomePageActivity.class, bundle);
			break;
		}
		// Both ids open the score-task page. The sign-in request is sent only when the label text
		// equals "签到" exactly.
		case R.id.ll_my_signin:// 签到
		case R.id.my_credits:
			EventTracker.trackClick(getActivity(), "签到");
			WXWebViewActivity.launch(getContext(), "我的粮票", userInfo.getScoreTaskUrl());
			if("签到".equals(signInText.getText())){
				requestSignIn();
			}
			break;
		default:
			break;

		}
	}

	@Override
	protected void initData() {
		// 获取缓存数据
		userInfo = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		// Views must be found before refreshUserInfo writes to them, and before registerReceivers,
		// whose handlers also write to them.
		initMyViews();
		// 更新控件信息
		refreshUserInfo();
		// 注册事件 更新头像
		registerReceivers();
		// 请求信息 更新数据
		requestRemoteInfo();
	}

	/**
	 * The listener gets this fragment. The observer only starts receiving changes once
	 * registerNoReadObserver is called.
	 */
	private NoReadContentObserver noReadObserver=new NoReadContentObserver(new NoReadChangeListener(this));
	/**
	 * 注册未读数内容观察者
	 */
	protected void registerNoReadObserver() {
		// Passing true also reports changes to URIs below CONTENT_URI. Right after registering, a
		// request is issued with empty ContentValues.
		getContext().getContentResolver().registerContentObserver(NoReadNumberContentProvider.CONTENT_URI, true,
				noReadObserver);
		RestRequestManager.request(new ContentValues());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	protected void sendSignDataBroadcast(SignDataResult result) {
		final Intent intent = new Intent();
		// Receivers registered for this action get the result under the key "SignDataResult".
		intent.setAction(USER_INFO_SIGNIN_ACTION);
		intent.putExtra("SignDataResult", result);// 签到信息
		getActivity().sendBroadcast(intent);
	}

	/**
	 * Goes through the host activity like requestRemoteInfo; the callback is given this fragment.
	 */
	private void requestSignIn() {
			((AppBaseActivity)getActivity()).requestRemoteText(new SignDataRequest(), getContext(), new SignInCallback(this));
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_my_new;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the bean, since other screens may have replaced it while this one was paused.
		this.userInfo = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		if (userInfo.getIsBindEcard() != null && userInfo.getIsBindEcard()) {
			headImage.setMarkResource(R.drawable.icon_real_v_bigger);
		} else {
			headImage.setMarkResource(-1);
		}
		ImageLoader.with(getActivity(), userInfo.getCustomPicPath()).setCircle(true)
				.setDefaultImage(com.belvaza.hcedoor.R.drawable.icon_default_my).into(headImage);
		// Redraws the avatar first, then queues the shared refresh runnable.
		postRefresh();
		refreshOnResume();

		// The wallet visibility must be set before the check below, which reads it.
		if (userInfo.isSupportWallet()) {
			walletView.setVisibility(View.VISIBLE);
		} else {
			walletView.setVisibility(View.GONE);
		}

		if (userInfo.getPerfertType() == 0) {
			schoolFriendsView.setVisibility(View.GONE);
		} else {
			schoolFriendsView.setVisibility(View.VISIBLE);
		}

		// The card area hides only when both entries are gone. For example, getIsLineCard() false
		// and isSupportWallet() true gives e-card GONE and wallet VISIBLE, so the area stays
		// visible.
		if (ecardView.getVisibility() == View.GONE && walletView.getVisibility() == View.GONE) {
			specialLayout.setVisibility(View.GONE);
		} else {
			specialLayout.setVisibility(View.VISIBLE);
		}
	}
}
