/*
 * Builds a pull-to-refresh header whose icon is a frame animation, inflated from a layout
 * resource. Two image views share one animation resource, one for idle and one for refreshing.
 * Each transition hook shows one view, stops the other's animation, and sets the status text. Drag
 * deltas come into updateHeaderHeight, which clamps them and calls setVisiableHeight to resize the
 * container and a bottom spacer. It then calls setState to move between NORMAL and READY.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class RefreshHeaderCartoon extends AbsRefreshHeader {

    private Context mContext = null;
    /**
     * The inflated layout that holds the icons, tips and bottom spacer. setVisiableHeight resizes
     * it.
     */
    protected LinearLayout container = null;

    private ImageView mNormalImg = null;
    private ImageView mRefreshImg = null;
    private View bottomView = null;

    /**
     * True when the last height change was a shrink. setVisiableHeight uses it to decide whether
     * to collapse the bottom spacer.
     */
    private boolean isReduceHeaderHeight = false;
    /**
     * These are cached on first use, and setVisiableHeight edits and reapplies them instead of
     * creating new ones.
     */
    private LinearLayout.LayoutParams containerParams = null;
    private LinearLayout.LayoutParams bottomParams = null;

    private LinearLayout tipsLayout = null;
    private TextView tipsStatusTv = null;
    private TextView tipsContentTv = null;

    /**
     * Each drawable comes from its own image view's background. The hooks can then start one
     * animation and stop the other on its own.
     */
    private AnimationDrawable animationRefresh = null;
    private AnimationDrawable animationNormal = null;

    public RefreshHeaderCartoon(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeaderCartoon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshHeaderCartoon(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // 初始化控件
    private void initView(Context context) {
        mContext = context;
        // The layout is inflated without a parent, so layout params are set by hand. That also
        // makes the later cast to LinearLayout.LayoutParams hold.
        container = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.hj_ui_listview_header_cartoon, null);
        container
                .setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mNormalImg = (ImageView) container.findViewById(R.id.img_normal);
        mRefreshImg =  (ImageView) container.findViewById(R.id.img_refresh);
        bottomView = container.findViewById(R.id.view_bottom);

        tipsLayout = (LinearLayout) container.findViewById(R.id.layout_tips);
        tipsStatusTv = (TextView) container.findViewById(R.id.tv_status);
        tipsContentTv = (TextView) container.findViewById(R.id.tv_tips);
        // Tips start hidden, and setShowTips switches them.
        tipsLayout.setVisibility(View.GONE);
        mNormalImg.setBackgroundResource(R.drawable.hj_ui_refresh_loading_anim);
        animationNormal = (AnimationDrawable) mNormalImg.getBackground();
        mRefreshImg.setBackgroundResource(R.drawable.hj_ui_refresh_loading_anim);
        animationRefresh = (AnimationDrawable) mRefreshImg.getBackground();
        addView(container);

        // Children are pinned to the header's bottom edge, so growth reveals the content from the
        // top down.
        this.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void action_failed_to_normal() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText("下拉刷新");
    }

    @Override
    public void action_normal_to_ready() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText("松开刷新");
    }

    @Override
    public void action_normal_to_refresh() {
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(VISIBLE);
        animationRefresh.start();
        animationNormal.stop();
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_ready_to_normal() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText("下拉刷新");
    }

    @Override
    public void action_ready_to_refresh() {
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(VISIBLE);
        animationRefresh.start();
        animationNormal.stop();
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_refresh_to_failed() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_refresh_to_normal() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        animationRefresh.stop();
    }

    @Override
    public void action_refresh_to_success() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText("刷新中");
    }
    
    @Override
    public void action_success_to_normal() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText("下拉刷新");
    }

    @Override
    public TextView getTipsContentTv() {
        return tipsContentTv;
    }

    @Override
    public TextView getTipsStatusTv() {
        return tipsStatusTv;
    }

    @Override
    public void setShowTips(boolean isShow) {
        if (isShow) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setVisiableHeight(int visiableHeight) {
        // Negative heights are ignored, and so is any call made before the container exists.
        if (visiableHeight < 0 || container == null) {
            return;
        }
        // An unchanged height returns early. Otherwise the direction is recorded against the
        // previous height, and the first call counts as growth because the initial height is -1.
        if (height == visiableHeight) {
            return;
        } else if (getVisiableHeight() < visiableHeight) {
            isReduceHeaderHeight = false;
        } else {
            isReduceHeaderHeight = true;
        }
        height = visiableHeight;
        if (containerParams == null) {
            containerParams = (LinearLayout.LayoutParams) container
                    .getLayoutParams();
        }
        containerParams.height = this.height;
        container.setLayoutParams(containerParams);
        // The part above the normal height goes to the bottom spacer. With a normal height of 100
        // and a height of 150, the spacer is 50.
        if (this.height >= getHeaderNormalHeight()) {
            if (bottomParams == null) {
                bottomParams = (LayoutParams) bottomView.getLayoutParams();
            }
            bottomParams.height = this.height - getHeaderNormalHeight();
            bottomView.setLayoutParams(bottomParams);
        }
        // When the header shrinks back to or below the normal height, the spacer is zeroed. For
        // example, shrinking from 150 to 80 drops it from 50 to 0.
        if (isReduceHeaderHeight && this.height <= getHeaderNormalHeight()) {
            if (bottomParams == null) {
                bottomParams = (LayoutParams) bottomView.getLayoutParams();
            }
            if (bottomParams.height > 0) {
                bottomParams.height = 0;
                bottomView.setLayoutParams(bottomParams);
            }
        }
    }

    @Override
    public void updateHeaderHeight(int offset) {
        if (offset == 0) {
            return;
        }
        if (isStateFinish()) {
            return;
        }
        // While refreshing, the height stays between the normal height and twice that. With a
        // normal height of 100 and a visible height of 180, an offset of +50 gives 200, and -120
        // gives 100.
        if (isStateRefresh()) {
            if (offset > 0) {
                setVisiableHeight(Math.min(getHeaderNormalHeight() * 2,
                        getVisiableHeight() + offset));
            } else {
                setVisiableHeight(Math.max(getHeaderNormalHeight(),
                        getVisiableHeight() + offset));
            }
        } else {
            // Outside refresh, the offset is trimmed so the height ends within 0 to twice the
            // normal height. From 180 with +50 the offset becomes 20, and from 30 with -50 it
            // becomes -30.
            if ((getVisiableHeight() + offset) >= (getHeaderNormalHeight() * 2)) {
                offset = (getHeaderNormalHeight() * 2) - getVisiableHeight();
            } else if ((getVisiableHeight() + offset) <= 0) {
                offset = -getVisiableHeight();
            }
            setVisiableHeight(getVisiableHeight() + offset);

            // switch between normal and ready by the visible height
            if (isStateNormal()) {
                if (getVisiableHeight() >= getHeaderNormalHeight()) {
                    setStateReady();
                }
            } else if (isStateReady()) {
                if (getVisiableHeight() < getHeaderNormalHeight()) {
                    setStateNormal();
                }
            }
        }

    }

}
