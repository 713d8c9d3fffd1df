/*
 * Drives a pull-to-refresh header by swapping three images (idle, ready, animated refreshing) and
 * a status text in the action_ transition callbacks, and by resizing an inflated container as the
 * user drags. updateHeaderHeight takes a drag delta and clamps the new height to a range that
 * depends on the current state. It then calls setVisiableHeight and switches between the normal
 * and ready states when the height crosses the normal header height. setVisiableHeight stores the
 * height in the inherited height field, applies it to the container and sizes a bottom spacer to
 * the part above normal height. The two transitions into refreshing record beginMillis and start
 * the frame animation, and the other transitions except ready-to-normal stop it.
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

public class RefreshHeaderMum extends AbsRefreshHeader {

    /**
     * Kept by initView only to get the LayoutInflater.
     */
    private Context mContext = null;

    // 显示 LinearLayout
    protected LinearLayout container = null;

    private ImageView mNormalImg = null; // 正常态
    private ImageView mReadyImg = null; // 准备态
    private ImageView mRefreshImg = null; // 刷新动画
    /**
     * Spacer inside the container whose height is the visible height minus the normal header
     * height, or 0.
     */
    private View bottomView = null;

    /**
     * Set in setVisiableHeight by comparing the new height with the current visible height; an
     * equal height counts as reducing.
     */
    private boolean isReduceHeaderHeight = false; // 是否在减小拉取高度
    /**
     * Fetched on the first resize and reused afterwards, so each resize only updates the height
     * field.
     */
    private LinearLayout.LayoutParams containerParams = null;
    private LinearLayout.LayoutParams bottomParams = null;

    private LinearLayout tipsLayout = null;
    private TextView tipsStatusTv = null;
    private TextView tipsContentTv = null;

    /**
     * Background of mRefreshImg, cast directly, so the hj_ui_refresh_loading_anim drawable must be
     * an AnimationDrawable or initView throws ClassCastException.
     */
    private AnimationDrawable animationDrawable = null;

    public RefreshHeaderMum(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeaderMum(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshHeaderMum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        // Inflated with a null root, so the layout params are set explicitly on the next line
        // before addView.
        container = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.hj_ui_listview_header, null);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mNormalImg = (ImageView) container.findViewById(R.id.img_normal);
        mRefreshImg = (ImageView) container.findViewById(R.id.img_refresh);
        mReadyImg = (ImageView) container.findViewById(R.id.img_ready);
        bottomView = container.findViewById(R.id.view_bottom);

        tipsLayout = (LinearLayout) container.findViewById(R.id.layout_tips);
        tipsStatusTv = (TextView) container.findViewById(R.id.tv_status);
        tipsContentTv = (TextView) container.findViewById(R.id.tv_tips);
        // Hidden until setShowTips(true).
        tipsLayout.setVisibility(View.GONE);

        mNormalImg.setBackgroundResource(R.drawable.hj_ui_refresh_loading_11);
        mReadyImg.setBackgroundResource(R.drawable.hj_ui_refresh_loading_12);
        mRefreshImg.setBackgroundResource(R.drawable.hj_ui_refresh_loading_anim);
        // Read after setBackgroundResource because the animation object is the background drawable
        // just set.
        animationDrawable = (AnimationDrawable) mRefreshImg.getBackground();

        addView(container);
        // Children are aligned to the bottom edge, so the content stays at the bottom while the
        // header height changes.
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void action_failed_to_normal() {
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText("下拉刷新");
    }

    @Override
    public void action_normal_to_ready() {
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.VISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText("松开刷新");
    }

    @Override
    public void action_normal_to_refresh() {
        // beginMillis is the inherited timestamp of when refreshing began.
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationDrawable.start();
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_ready_to_normal() {
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        tipsStatusTv.setText("下拉刷新");
    }

    @Override
    public void action_ready_to_refresh() {
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationDrawable.start();
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_refresh_to_failed() {
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_refresh_to_normal() {
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
    }

    @Override
    public void action_refresh_to_success() {
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_success_to_normal() {
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText("下拉刷新");
    }

    /**
     * Exposed so callers can set the tip text shown when setShowTips(true) is called.
     */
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

    /**
     * 另存高度与判断是否在回弹高度
     */
    @Override
    public void setVisiableHeight(int height) {
        // Negative heights, a missing container or an unchanged height do nothing, which also
        // skips needless relayouts.
        if (height < 0 || container == null || this.height == height) {
            return;
        }

        if (getVisiableHeight() < height) {
            isReduceHeaderHeight = false;
        } else {
            isReduceHeaderHeight = true;
        }

        this.height = height;

        if (containerParams == null) {
            containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        }
        containerParams.height = this.height;
        container.setLayoutParams(containerParams);

        // 设置 bottom 的高度，只有大于初始化的时候才显示
        if (this.height >= getHeaderNormalHeight()) {
            if (bottomParams == null) {
                bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            }
            // Example: normal height 100 and new height 150 give a 50 px spacer, and a height of
            // exactly 100 gives 0.
            bottomParams.height = this.height - getHeaderNormalHeight();
            bottomView.setLayoutParams(bottomParams);
        }

        // The branch above runs only at or above normal height. A shrink that jumps from 150 to 80
        // would otherwise leave the spacer at 50, so it is reset to 0 here.
        if (isReduceHeaderHeight && this.height <= getHeaderNormalHeight()) {
            if (bottomParams == null) {
                bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            }
            // Skips the relayout when the spacer is already collapsed.
            if (bottomParams.height > 0) {
                bottomParams.height = 0;
                bottomView.setLayoutParams(bottomParams);
            }
        }
    }

    @Override
    public void updateHeaderHeight(int delta) {
        // A zero delta or a finished state leaves the height unchanged.
        if (delta == 0 || isStateFinish()) {
            return;
        }

        // While refreshing, the header stays between the normal height and twice that height.
        // Example with normal height 100 and visible height 180: delta +50 gives min(200, 230) =
        // 200, and delta -100 gives max(100, 80) = 100.
        if (isStateRefresh()) {
            if (delta > 0) {
                setVisiableHeight(Math.min(getHeaderNormalHeight() * 2, getVisiableHeight() + delta));
            } else {
                setVisiableHeight(Math.max(getHeaderNormalHeight(), getVisiableHeight() + delta));
            }
        } else {
            // Otherwise the delta is trimmed so the result stays within 0 and twice the normal
            // height. Example with normal height 100: visible 150 and delta +80 become +50, giving
            // 200; visible 30 and delta -50 become -30, giving 0.
            if (getVisiableHeight() + delta >= getHeaderNormalHeight() * 2) {
                delta = getHeaderNormalHeight() * 2 - getVisiableHeight();
            } else if (getVisiableHeight() + delta <= 0) {
                delta = -getVisiableHeight();
            }

            setVisiableHeight(getVisiableHeight() + delta);

            // Reaching the normal height switches normal to ready, and dropping below it switches
            // ready back to normal; other states keep their state.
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
