package net.drarara.pay;

import android.view.animation.Animation;

/**
 * 退出动画结束后关闭密码页，不再播放系统转场。
 */
class AnimationEndListener implements Animation.AnimationListener {
	final WalletPassWordInputActivity activity;

	AnimationEndListener(WalletPassWordInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
