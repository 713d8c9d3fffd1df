/*
 * Builds a pull-to-refresh header with three image views, normal, ready and refreshing, which all
 * use one drawable. A rotation animation is loaded from a resource and set to a constant speed.
 * The transition hooks show exactly one image, start or cancel the rotation on the refresh image,
 * and set the status text. Drag deltas come into updateHeaderHeight, which clamps them and then
 * calls setVisiableHeight to size the container and the bottom spacer. It then calls setState to
 * switch between NORMAL and READY.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class RefreshHeaderChili extends AbsRefreshHeader {

    private Context mContext = null;
    /**
     * The inflated layout whose height follows the visible height.
     */
    protected LinearLayout container = null;
    private ImageView mNormalImg = null;
    private ImageView mReadyImg = null;
    private ImageView mRefreshImg = null;
    private View bottomView = null;
    /**
     * Set when the latest height change shrank the header. It lets setVisiableHeight zero the
     * spacer only on the way down.
     */
    private boolean isReduceHeaderHeight = false;
    private LinearLayout.LayoutParams containerParams = null;
    private LinearLayout.LayoutParams bottomParams = null;
    private LinearLayout tipsLayout = null;
    private TextView tipsStatusTv = null;
    private TextView tipsContentTv = null;
    /**
     * A single rotation instance is shared by every hook. It is started on the refresh image and
     * cancelled when leaving refresh.
     */
    private Animation m_animation_rotation = null;

    public RefreshHeaderChili(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeaderChili(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshHeaderChili(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // 初始化控件
    private void initView(Context context) {
        mContext = context;
        // Because the layout is inflated with no parent, explicit LinearLayout params are
        // assigned. setVisiableHeight later casts and edits those params.
        container = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.hj_ui_listview_header, null);
        container
                .setLayoutParams(new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mNormalImg = (ImageView) container.findViewById(R.id.img_normal);
        mRefreshImg =  (ImageView) container.findViewById(R.id.img_refresh);
        mReadyImg =  (ImageView) container.findViewById(R.id.img_ready);
        bottomView = container.findViewById(R.id.view_bottom);

        tipsLayout = (LinearLayout) container.findViewById(R.id.layout_tips);
        tipsStatusTv = (TextView) container.findViewById(R.id.tv_status);
        tipsContentTv = (TextView) container.findViewById(R.id.tv_tips);
        tipsLayout.setVisibility(View.GONE);
        mNormalImg.setBackgroundResource(R.drawable.hj_ui_refresh);
        mReadyImg.setBackgroundResource(R.drawable.hj_ui_refresh);
        mRefreshImg.setBackgroundResource(R.drawable.hj_ui_refresh);

        // 加载动画
        m_animation_rotation = AnimationUtils.loadAnimation(mContext, R.anim.hj_ui_header_anim_purple);
        // 添加匀速转动动画
        LinearInterpolator lir = new LinearInterpolator();
        // A linear interpolator keeps the spin speed constant instead of easing in and out.
        m_animation_rotation.setInterpolator(lir);
        addView(container);

        // Gravity BOTTOM keeps the content pinned to the lower edge while the height changes.
        this.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void action_failed_to_normal() {
        mNormalImg.setVisibility(VISIBLE);
        mReadyImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(INVISIBLE);
        // Going back to idle shows only the normal image and cancels any rotation left over.
        m_animation_rotation.cancel();
        tipsStatusTv.setText("下拉刷新");
    }

    @Override
    public void action_normal_to_ready() {
        // The rotation is cancelled and the ready image shown, marking the point where releasing
        // would start a refresh.
        m_animation_rotation.cancel();
        mNormalImg.setVisibility(INVISIBLE);
        mReadyImg.setVisibility(VISIBLE);
        mRefreshImg.setVisibility(INVISIBLE);
        tipsStatusTv.setText("松开刷新");
    }

    @Override
    public void action_normal_to_refresh() {
        beginMillis = System.currentTimeMillis();
        // The rotation starts before the refresh image is made visible, so it is already running
        // when it appears.
        mRefreshImg.startAnimation(m_animation_rotation);
        mNormalImg.setVisibility(INVISIBLE);
        mReadyImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(VISIBLE);
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_ready_to_normal() {
        m_animation_rotation.cancel();
        mNormalImg.setVisibility(VISIBLE);
        mReadyImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(INVISIBLE);
        tipsStatusTv.setText("下拉刷新");
    }

    @Override
    public void action_ready_to_refresh() {
        mRefreshImg.startAnimation(m_animation_rotation);
        // setState already stamped beginMillis for this transition, so this line only refreshes
        // it.
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(INVISIBLE);
        mReadyImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(VISIBLE);
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_refresh_to_failed() {
        // The rotation stops, but the refresh image stays visible as a still frame. The status
        // text is left at the refreshing string.
        m_animation_rotation.cancel();
        mNormalImg.setVisibility(INVISIBLE);
        mReadyImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(VISIBLE);
        tipsStatusTv.setText("刷新中");
    }

    @Override
    public void action_refresh_to_normal() {
        mNormalImg.setVisibility(VISIBLE);
        mReadyImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(INVISIBLE);
        m_animation_rotation.cancel();
    }

    @Override
    public void action_refresh_to_success() {
        // On success the refresh image stays on screen without rotating, as in the failed case.
        m_animation_rotation.cancel();
        mNormalImg.setVisibility(INVISIBLE);
        mReadyImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(VISIBLE);
        tipsStatusTv.setText("刷新中");
    }
    
    @Override
    public void action_success_to_normal() {
        mNormalImg.setVisibility(VISIBLE);
        mReadyImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(INVISIBLE);
        m_animation_rotation.cancel();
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
        // Negative input is rejected, as is any call made before initView has created the
        // container.
        if (visiableHeight < 0 || container == null) {
            return;
        }
        // A repeated height returns early. A larger height counts as growth and a smaller one as a
        // shrink, with the previous value starting at -1.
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
        // At or above the normal height, the spacer takes the excess. With a normal height of 120
        // and a height of 200, the spacer is 80.
        if (this.height >= getHeaderNormalHeight()) {
            if (bottomParams == null) {
                bottomParams = (LayoutParams) bottomView.getLayoutParams();
            }
            bottomParams.height = this.height - getHeaderNormalHeight();
            bottomView.setLayoutParams(bottomParams);
        }
        // The spacer collapses to 0 only while shrinking at or below the normal height, and it is
        // written back only if it is not already 0.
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
        // During refresh, the height is clamped between the normal height and double it. With a
        // normal height of 120 and a visible height of 130, an offset of -40 gives 120, not 90.
        if (isStateRefresh()) {
            if (offset > 0) {
                setVisiableHeight(Math.min(getHeaderNormalHeight() * 2,
                        getVisiableHeight() + offset));
            } else {
                setVisiableHeight(Math.max(getHeaderNormalHeight(),
                        getVisiableHeight() + offset));
            }
        } else {
            // Outside refresh, the range is 0 to double the normal height. With a normal height of
            // 120, a visible height of 230 and +30, the offset becomes 10, so the height ends at
            // 240.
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
