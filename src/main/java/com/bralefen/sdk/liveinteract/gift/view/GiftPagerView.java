/*
 * ViewPager that shows gifts as five-column grid pages, one page per inner list. setGifts builds
 * one GridView and adapter per page; the pager adapter and page listener are helper objects built
 * around this view. Each in-range tap on a grid cell is reported to GiftCallback. Only subtype 2
 * gifts toggle a single shared selection kept in SelectedMarker. clearSelection empties that
 * marker and notifies ResetCallback. onMeasure always reports the screen width by the gift item
 * height.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerView extends ViewPager implements AdapterView.OnItemClickListener {

    private int screenWidth;

    private int itemHeight;

    /**
     * Parallel to gridAdapters: index i in each list is page i, and each grid's tag holds that
     * same index.
     */
    List<GridView> gridViews = new ArrayList<GridView>();
    private List<GiftGridAdapter> gridAdapters = new ArrayList<GiftGridAdapter>();

    private Context context;

    private List<List<GiftBean>> gifts;

    private GiftCallback giftCallback = null;

    private SelectedMarker selectedMarker = null;

    private ResetCallback resetCallback = null;

    IndicatorCallback indicatorCallback;

    /**
     * Holds at most one selected gift as its view holder, id and bean; all three are null when
     * nothing is selected.
     */
    public static class SelectedMarker {
        GiftGridAdapter.GiftGridViewHolder selectedTag;
        String selectedGiftId;
        GiftBean selectedGift = null;
    }

    public GiftPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftPagerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Field initializers run before the constructor body, so both objects already exist when init
     * calls setAdapter.
     */
    private OnPageChangeListener pageChangeListener = new GiftPagerPageListener(this);

    private PagerAdapter pagerAdapter = new GiftPagerAdapter(this);

    @SuppressWarnings("deprecation")
    private void init(Context context) {
        // In edit mode nothing is set up, and selectedMarker stays null.
        if (!isInEditMode()) {
            this.context = context;
            this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            this.itemHeight = GiftLayoutUtils.getItemHeight();
            setAdapter(pagerAdapter);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                setOverScrollMode(OVER_SCROLL_NEVER);
            }
            setOnPageChangeListener(pageChangeListener);
            selectedMarker = new SelectedMarker();
        }
    }

    public void notifyAdaptersChanged() {
        for (GiftGridAdapter adapter : gridAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("deprecation")
    public void setGifts(List<List<GiftBean>> gifts) {
        // The first call adopts the list and builds every page. Later calls adopt the new list
        // and only build pages for indexes beyond the existing grid count, so shrinking
        // or replacing pages is not reflected.
        if (this.gifts == null) {
            this.gifts = gifts;
            for (int i = 0; i < this.gifts.size(); i++) {
                addGridPage(i);
            }
        } else {
            this.gifts = gifts;
            for (int i = gridViews.size(); i < gifts.size(); i++) {
                addGridPage(i);
            }
        }
        // Every page's adapter is refreshed, including old ones now backed by the new list. The
        // indicator gets the current page and page count only when there is at least one page.
        notifyAdaptersChanged();
        pagerAdapter.notifyDataSetChanged();
        if (this.gifts.size() > 0 && indicatorCallback != null) {
            indicatorCallback.onIndicatorChanged(getCurrentItem(), this.gifts.size());
        }
    }

    @SuppressWarnings("deprecation")
    private void addGridPage(int position) {
        GridView item = new GridView(context);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            item.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        item.setSelector(android.R.color.transparent);
        item.setNumColumns(5);
        // The cast requires this view to have been created with an Activity context.
        GiftGridAdapter adapter = new GiftGridAdapter((Activity) context, gifts.get(position), this);
        item.setAdapter(adapter);
        gridViews.add(item);
        gridAdapters.add(adapter);
        // The page index stored here lets onItemClick find the right inner list.
        item.setTag(position);
        item.setOnItemClickListener(this);
    }

    public void clearSelection() {
        if (selectedMarker.selectedTag != null) {
            selectedMarker.selectedTag.deselect();
        }
        selectedMarker.selectedGiftId = null;
        selectedMarker.selectedTag = null;
        selectedMarker.selectedGift = null;
        if (resetCallback != null) {
            resetCallback.onReset();
        }
    }

    public SelectedMarker getSelectedMarker() {
        return selectedMarker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores grids without a tag, page indexes past the current list and positions past that
        // page's gifts.
        if (parent.getTag() == null) {
            return;
        }
        int index = (Integer) parent.getTag();
        if (index >= gifts.size()) {
            return;
        }
        List<GiftBean> giftList = gifts.get(index);
        if (position >= giftList.size()) {
            return;
        }
        GiftBean gift = giftList.get(position);
        // Every valid tap is reported, whatever its subtype; only subtype 2 gifts go on to the
        // selection logic below.
        if (giftCallback != null) {
            giftCallback.onGiftSelected(gift);
        }
        if (gift.subtype != 2) {
            return;
        }
        // Matching is by gift id, so tapping the selected gift, or a gift with the same id on
        // another page, clears the selection.
        if (TextUtils.equals(selectedMarker.selectedGiftId, gift.giftid)) {
            selectedMarker.selectedGiftId = null;
            selectedMarker.selectedTag = null;
            selectedMarker.selectedGift = null;
            GiftGridAdapter.GiftGridViewHolder vh = (GiftGridAdapter.GiftGridViewHolder) view.getTag();
            if (vh != null) {
                vh.deselect();
            }
            if (giftCallback != null) {
                giftCallback.onGiftDeselected();
            }
        } else {
            // Deselects the previous holder before the new one is selected and recorded, keeping
            // at most one highlighted cell.
            if (selectedMarker.selectedTag != null) {
                selectedMarker.selectedTag.deselect();
            }
            GiftGridAdapter.GiftGridViewHolder vh = (GiftGridAdapter.GiftGridViewHolder) view.getTag();
            if (vh != null) {
                vh.select();
                selectedMarker.selectedGiftId = gift.giftid;
                selectedMarker.selectedTag = vh;
                selectedMarker.selectedGift = gift;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isInEditMode()) {
            // Replaces the size from super with screen width by item height, except in the editor
            // preview.
            setMeasuredDimension(screenWidth, itemHeight);
        }
    }

    public void setGiftCallBack(GiftCallback l) {
        this.giftCallback = l;
    }

    public void setIndicatorSelectedCallback(IndicatorCallback l) {
        this.indicatorCallback = l;
    }

    public void setResetSelectGiftCallBack(ResetCallback l) {
        this.resetCallback = l;
    }

    public interface IndicatorCallback {
        void onIndicatorChanged(int pos, int count);
    }

    public interface GiftCallback {
        void onGiftSelected(GiftBean gift);

        void onGiftDeselected();
    }

    public interface ResetCallback {
        void onReset();
    }
}
