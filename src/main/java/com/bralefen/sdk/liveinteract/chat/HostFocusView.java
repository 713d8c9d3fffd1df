package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.user.login.LoginChecker;
import com.makeramen.roundedimageview4hj.RoundedImageView;

public class HostFocusView extends RelativeLayout implements View.OnClickListener {
    private RoundedImageView avatarView;
    private TextView captionView;
    private LinearLayout followLayout;
    private Context context;
    private TextView timeView;
    private OnHostFocusClickListener clickListener;
    FocusInfo focusInfo;
    final int hideDelayMs = 30000;
    final int tipDelayMs = 10000;
    final int maxTipCount = 3;
    int tipCount = 0;

    public HostFocusView(Context context) {
        super(context);
        init(context);
    }

    public HostFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HostFocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void bindFocusInfo(FocusInfo focus) {
        if(focus == null){
            return;
        }
        if(focus.author == null){
            return;
        }
        setCaptionTitle(focus.author.getVerifiedName());
        ImageHelper.displayImage(focus.author.avatar,
                avatarView);
        avatarView.a(focus.author.getVerifiedType(), focus.author.getTuHaoMedal(), true);
    }


    public void clear() {
        setCaptionTitle("");
        avatarView.setImageResource(R.drawable.hj_ui_head_default);
        avatarView.a(0, 0);
    }

    public void followedChanged(boolean followed) {
        if (followed) {
            showFollowBtn(false);
        } else {
            showFollowBtn(true);
        }
    }

    public boolean iShowFollowBtn() {
        return followLayout.getVisibility() == VISIBLE;
    }

    public void init(Context context) {
        this.context = context;
        inflate(context, R.layout.hj_ui_live_interact_comment_host_focus, this);
        if (isInEditMode()) {
            return;
        }

        setBackgroundResource(R.drawable.hj_ui_host_bg);
        timeView = (TextView) findViewById(R.id.text_host_time);
        timeView.setOnClickListener(this);
        captionView = (TextView) findViewById(R.id.text_host_icon);
        captionView.setOnClickListener(this);
        avatarView = (RoundedImageView) findViewById(R.id.img_icon);
        avatarView.setOnClickListener(this);
        followLayout = (LinearLayout) findViewById(R.id.text_host_follow);
        followLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_icon || id == R.id.text_host_icon || id == R.id.text_host_time) {
            if (clickListener != null) {
                clickListener.onHostHeadClick();
            }
        } else if (id == R.id.text_host_follow) {
            LoginChecker.checkLogin(context, new FollowLoginCallback(this));
        }
    }

    Handler handler = new FollowTipHandler(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    public void setCaptionBg(int res) {
        if (captionView != null) {
            captionView.setBackgroundResource(res);
        }
    }

    public void setCaptionTitle(String title) {
        if (captionView != null) {
            captionView.setText(title);
        }
    }

    public void setData(FocusInfo focus) {
        this.focusInfo = focus;
        bindFocusInfo(focus);
    }

    public void setOnHostFocusClickListener(OnHostFocusClickListener listener) {
        clickListener = listener;
    }

    public void setTime(String time) {
        if (timeView != null) {
            timeView.setText(time);
        }
    }

    public void setTimeColor(int color) {
        if (timeView != null) {
            timeView.setTextColor(color);
        }
    }

    /**
     * @param followed is user followed this host
     */
    public void showFocusTip(boolean followed) {
        if (focusInfo == null) {
            showFollowBtn(false);
            return;
        }
        if (focusInfo.author == null) {
            showFollowBtn(false);
            return;
        }
        if (UserUtils.getUserId().equals(focusInfo.author.uid)) {
            showFollowBtn(false);
            return;
        }
        if (followed) {
            showFollowBtn(false);
            return;
        }
        focusInfo.author.followed = followed;
        showFollowBtn(true);
        handler.sendEmptyMessageDelayed(0, 0);
    }

    public void showFollowBtn(boolean show) {
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_FOLLOW_VIEW)) {
            followLayout.setVisibility(View.GONE);
            return;
        }
        followLayout.setVisibility(show ? VISIBLE : GONE);
    }
}
