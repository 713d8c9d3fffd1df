/*
 * Full-screen panel listing sub-apps from the cached index data in a 4-column grid, grouped under
 * classify-name headers. onCreate binds views with the title and list hidden, fills the adapter
 * from the cache and slides both in 200 ms later. The title action or back slides them out and
 * finishes when the list animation ends.
 */
package com.belvaza.basebusiness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.quanotra.MobileCampus.zzu.R;
import com.belvaza.basebusiness.adapter.SubAppAdapter;
import com.belvaza.db.CacheManager;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubAppActivity extends BaseActivity {

    /**
     * Length in ms of every slide, and also the minimum gap between handled back presses.
     */
    private static final int ANIMATION_DURATION = 300;
    private LinearLayout titleLayout;
    private RecyclerView recyclerView;

    SubAppAdapter adapter;

    /**
     * Starts the panel from any context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SubAppActivity.class);
        context.startActivity(intent);
    }

    private void initViews() {
        titleLayout = (LinearLayout) findView(R.id.layout_title);
        titleLayout.setVisibility(View.GONE);
        View viewStatus = findView(R.id.status);
        // The status spacer gets the system status bar height on API 21+, white on 23+ (paired
        // with the light status bar set in onCreate) and gray on 21–22; below 21 it is hidden.
        if (Build.VERSION.SDK_INT >= 23) {
            viewStatus.getLayoutParams().height = getStatusBarHeight();
            viewStatus.setBackgroundColor(Color.WHITE);
        } else if (Build.VERSION.SDK_INT >= 21) {
            viewStatus.getLayoutParams().height = getStatusBarHeight();
            viewStatus.setBackgroundColor(Color.GRAY);
        } else {
            viewStatus.setVisibility(View.GONE);
        }

        TitleView titleView = (TitleView) findView(R.id.titleView);
        titleView.setTitle("");
        titleView.getActionIcon().setImageResource(R.drawable.common_icon_close_black);
        // The title action closes through the slide-out animation rather than an immediate finish.
        titleView.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideContent();
            }
        });

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setVisibility(View.GONE);
        adapter = new SubAppAdapter(this);
        recyclerView.setAdapter(adapter);
        // Four columns; the adapter decides per position how many of them an entry spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SubAppItemDecoration(this, adapter));
    }

    /**
     * Adds top spacing above group entries only: R.dimen.maign_16dp at position 0,
     * R.dimen.maign_36dp anywhere else; other items get no offset.
     */
    public static class SubAppItemDecoration extends RecyclerView.ItemDecoration {

        private float firstItemOffset;

        private float itemOffset;

        private SubAppAdapter adapter;

        public SubAppItemDecoration(Context context, SubAppAdapter adapter) {
            firstItemOffset = context.getResources().getDimension(R.dimen.maign_16dp);
            itemOffset = context.getResources().getDimension(R.dimen.maign_36dp);
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);
            if (adapter.isGroupAt(pos)) {
                // 如果为第一个Item
                if (pos == 0) {
                    // Dimension values are truncated to whole pixels when applied.
                    outRect.set(0, (int) firstItemOffset, 0, 0);
                } else {
                    outRect.set(0, (int) itemOffset, 0, 0);
                }
            }
        }
    }

    /**
     * Time of the last handled back press; starting at 0 lets the first press through.
     */
    private long lastBackPressTime = 0;

    /**
     * Parses the cached index JSON, sorts sub-apps by classifyOrder, then builds a flat list of
     * String headers and SubApp entries for the adapter.
     */
    private void loadSubApps() {
        String indexInfoStr = CacheManager.getInstance().getIndexData();
        Logger2.debug("" + indexInfoStr);
        IndexInfoResult result = JSON.parseObject(indexInfoStr, IndexInfoResult.class);
        List<SubApp> items = result.getSubApps();
        // Collections.sort is stable, so sub-apps with equal classifyOrder keep their cached
        // order.
        Collections.sort(items, new Comparator<SubApp>() {
            @Override
            public int compare(SubApp lhs, SubApp rhs) {
                return (int) (lhs.getClassifyOrder() - rhs.getClassifyOrder());
            }
        });
        // 按照分组排序
        List<Object> temp = new ArrayList<Object>();

        // Sentinel start value: the first item with a non-empty name and any other id gets a
        // header.
        long currentClassifyId = -9999;
        for (int i = 0, len = items.size(); i < len; i++) {
            SubApp subApp = items.get(i);
            // 每组的第一个添加分组名字
            if (subApp.getClassifyId() != currentClassifyId && !TextUtils.isEmpty(subApp.getClassifyName())) {
                // Example: ids [7,7,9] named X,X,Y give [X, a, b, Y, c]. An item with an empty
                // name adds no header and leaves the current id unchanged, so it sits under the
                // previous header; an id that reappears after another id gets a second header.
                temp.add(subApp.getClassifyName());
                currentClassifyId = subApp.getClassifyId();
            }
            temp.add(subApp);
        }
        // The adapter receives a mixed list of String and SubApp objects.
        adapter.setItems(temp);
    }

    /**
     * Slides the title down from one own-height above and the list up from one own-height below,
     * both over 300 ms, then makes them visible.
     */
    final void showContent() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(ANIMATION_DURATION);
        titleLayout.startAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(ANIMATION_DURATION);

        recyclerView.startAnimation(animation);

        titleLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the platform status_bar_height dimension; returns 0 if the resource id is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reverse slide; fillAfter keeps both views at the off-screen end position. Only the list
     * animation's end triggers finish, so the activity closes about 300 ms after this call.
     */
    public void hideContent() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        titleLayout.startAnimation(animation);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(ANIMATION_DURATION);
        animation.setFillAfter(true);
        recyclerView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        titleLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Replaces the default exit transition with the no_anim resources.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim_enter, R.anim.no_anim_exit);
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it always closes through hideContent. Presses within 300 ms
        // of the last handled one are ignored: presses at 1000 and 1200 ms close once, and one at
        // 1400 ms would call hideContent again.
        if (Calendar.getInstance().getTimeInMillis() - lastBackPressTime > ANIMATION_DURATION) {
            hideContent();
            lastBackPressTime = Calendar.getInstance().getTimeInMillis();
        }
    }

    /**
     * Makes the window background and status bar transparent, sets the layout, fills the list and
     * reveals it after 200 ms.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // 5.0 全透明
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // 6.0 白底黑字
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23+ this call replaces the earlier flags with the same two plus the light
            // status bar flag, which gives dark status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.basebusiness_activity_sub_app);
        initViews();
        loadSubApps();
        // showContent runs 200 ms later on the main looper, after views and adapter data are set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showContent();
            }
        }, 200);

        this.setSwipeBackEnable(false);
    }
}
