/*
 * Flattens several sources into one row sequence. Position 0 is search, then come my-interest rows
 * (or one empty row when that list is empty), then one row of choice items if any exist, then hot
 * interests packed three per row. getCount, getItemViewType and getView must agree on this layout,
 * and all of them derive offsets from getMyInterestCount and getChoiceItemCount. Red-dot flags are
 * fetched at construction through InterestBusiness2. Footer and hot-row action clicks are relayed
 * through MoreClickForwarder and EmptyClickForwarder.
 */
package com.belvaza.interest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.belvaza.interest.business.InterestBusiness2;
import com.belvaza.interest.model.ChoiceInterestItem;
import com.belvaza.interest.model.InterestInfo;
import com.belvaza.interest.model.MyInterestRedDotResult;
import com.belvaza.interest.widget.HotInterestListItemWidget;
import com.belvaza.interest.widget.InterestChoiceListItemWidget;
import com.belvaza.interest.widget.MyInterestEmptyWidget;
import com.belvaza.interest.widget.MyInterestItemWidget;
import com.belvaza.interest.widget.SerachInterestWidget;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <pre>兴趣列表适配器</pre>
 *
 *
 */
public class InterestListAdapter extends ArrayAdapter {

    /**
     * Must cover every value getItemViewType returns, 0 through 4, so that recycled views are only
     * handed back to rows of the same type.
     */
    private static final int TYPE_COUNT = 5;
    /**
     * 兴趣列表的搜索框
     */
    private static final int TYPE_SEARCH = 0;
    /**
     * 我的兴趣
     */
    private static final int TYPE_MY_INTEREST = 1;
    /**
     * 我的兴趣页面为空
     */
    private static final int TYPE_EMPTY = 2;
    /**
     * 热门兴趣
     */
    private static final int TYPE_HOT = 3;

    /**
     * 精选兴趣推荐
     */
    private static final int TYPE_CHOICE = 4;
    /**
     * 第一个我的兴趣
     */
    private static final int TYPE_MY_INTEREST_HEADER = 1;
    /**
     * 我的兴趣列表
     */
    private List<InterestInfo> myInterests;
    /**
     * 热门兴趣列表
     */
    private List<InterestInfo> hotInterests = new ArrayList<>();
    /**
     * 精选兴趣推荐项列表
     */
    private List<ChoiceInterestItem> choiceItems = new ArrayList<>();

    private MyInterestRedDotResult redDotResult;

    private InterestBusiness2 business = new InterestBusiness2();

    public int getMyInterestCount() {
        // Null means my interests are not loaded and take no rows. An empty loaded list still
        // takes one row for the empty placeholder; otherwise there is one row per interest.
        return myInterests == null ? 0 : (myInterests.size() == 0 ? 1 : myInterests.size());
    }

    OnEmptyClickListener emptyClickListener;
    public InterestInfo findMyInterest(long id) {
        if (myInterests != null) {
            for (InterestInfo info : myInterests) {
                if (info.getId() == id) {
                    return info;
                }
            }
        }
        return null;
    }

    View.OnClickListener moreClickListener;

    public void setMoreClickListener(View.OnClickListener listener) {
        this.moreClickListener = listener;
    }

    public void setEmptyClickListener(OnEmptyClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void addMyInterests(List<InterestInfo> infos) {
        if (myInterests == null) {
            myInterests = new ArrayList<>();
        }
        // The first call creates the list, which moves getMyInterestCount from 0 rows to at least
        // 1.
        myInterests.addAll(infos);
    }

    public void setShowMore(boolean flag) {
        showMore = flag;
    }

    public int getChoiceItemCount() {
        // All choice items share a single row, so this is 0 or 1 whatever the item count.
        return choiceItems == null || choiceItems.size() == 0 ? 0 : 1;
    }

    /**
     * 去掉一个我的兴趣
     *
     * @param id
     *            兴趣id
     */
    public void removeMyInterest(long id) {
        if (myInterests != null) {
            for (int i = 0; i < myInterests.size(); i++) {
                if (myInterests.get(i).getId() == id) {
                    myInterests.remove(i);
                    break;
                }
            }
        }
    }

    public void setChoiceItems(List<ChoiceInterestItem> items) {
        this.choiceItems = items;
    }

    private boolean showNewMark;

    public void setShowMoreFlag(boolean flag) {
        // Sets showNewMark, which getView passes to setLoadingVisible on the footer of the last
        // my-interest row.
        showNewMark = flag;
    }

    public int getHotRowCount() {

        // Rounds up: 7 hot interests give 7 / 3 = 2 full rows plus 1 for the remainder, so 3 rows.
        return hotInterests.size() == 0 ? 0 : (hotInterests.size() / 3 + (hotInterests.size() % 3 > 0 ? 1 : 0));
    }

    /**
     * 按照id找出一个热门兴趣
     *
     * @param id
     *            兴趣id
     * @return 兴趣信息
     */
    public InterestInfo findHotInterest(long id) {
        for (InterestInfo info : hotInterests) {
            if (info.getId() == id) {
                return info;
            }
        }

        return null;
    }

    public void addHotInterests(List<InterestInfo> infos) {
        hotInterests.addAll(infos);
    }

    private boolean showMore = true;
    private boolean hasMoreHot = false;

    public void setHasMoreHot(boolean flag) {
        hasMoreHot = flag;
    }
    public void clearMyInterests() {
        if (myInterests != null) {
            myInterests.clear();
        }
    }

    public void clearHotInterests() {
        hotInterests.clear();
    }

    public void loadRedDot() {

        redDotResult = business.getRedDotResult();
    }

    private boolean hasRedDot(long circleId) {

        // Returns the flag of the first entry whose circle id matches. It returns false when there
        // is no result, no data or no match.
        if (redDotResult != null && redDotResult.getData() != null) {
            for (MyInterestRedDotResult.MyInterestRedDotItem item : redDotResult.getData()) {
                if (item.getCircleId() == circleId) {
                    return item.getRedDot();
                }
            }
        }

        return false;
    }

    public InterestListAdapter(Context context) {
        super(context, 0);

        loadRedDot();
    }

    @Override
    public int getCount() {
        // 搜索框占1行 + 精选兴趣推荐占1行 +我的兴趣项 + 热门兴趣的行数
        return 1 + getChoiceItemCount() + getMyInterestCount() + getHotRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCH;
        } else if (position > 0 && position <= getMyInterestCount()) {
            // Positions 1 to getMyInterestCount() belong to my interests; when that list is empty,
            // the single row there is the placeholder.
            return myInterests.size() == 0 ? TYPE_EMPTY : TYPE_MY_INTEREST;
        } else if (getChoiceItemCount() > 0 && position == getMyInterestCount() + 1) {
            return TYPE_CHOICE;
        } else {
            // Everything after the search, my-interest and choice rows is a hot row. With 2 my
            // interests and choice items present, positions 1 and 2 are my interests, 3 is choice,
            // and 4 onward are hot.
            return TYPE_HOT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = this.getItemViewType(position);

        if (type == TYPE_SEARCH) {
            if (convertView == null) {
                // A recycled search row is not rebound and reaches the final return unchanged.
                return new SerachInterestWidget(getContext());
            }
        } else if (TYPE_EMPTY == type) {
            if (convertView == null) {
                convertView = new MyInterestEmptyWidget(getContext());
            }
        } else if (TYPE_MY_INTEREST == type) {
            if (convertView == null) {
                convertView = new MyInterestItemWidget(getContext());
            }
            MyInterestItemWidget widget = (MyInterestItemWidget) convertView;
            InterestInfo info = myInterests.get(position - 1);
            // Checked before the last-row case, so with a single interest the row shows the header
            // and never the footer.
            if (position == 1) {
                widget.setHeaderVisible(true);
                widget.setFooterVisible(false);
                widget.setSplitLineVisible(false);
            } else if (position == getMyInterestCount()) {
                widget.setSplitLineVisible(true);
                widget.setHeaderVisible(false);
                if (showMore) {
                    widget.setFooterVisible(true);
                    widget.setLoadingVisible(showNewMark);
                    // The forwarder reads moreClickListener at click time, so setMoreClickListener
                    // can be called after binding.
                    widget.setFooterClickListener(new MoreClickForwarder(this));
                } else {
                    widget.setFooterVisible(false);
                }
            } else {
                widget.setSplitLineVisible(true);
                widget.setHeaderVisible(false);
                widget.setFooterVisible(false);
            }
            widget.bindInfo(info);

            widget.setReadPointVisible(hasRedDot(info.getId()));

            return convertView;
        } else if (TYPE_CHOICE == type) {
            if (convertView == null) {
                convertView = new InterestChoiceListItemWidget(getContext());
            }
            InterestChoiceListItemWidget widget = (InterestChoiceListItemWidget) convertView;
            widget.setItems(choiceItems);
            return convertView;
        } else if (TYPE_HOT == type) {
            if (convertView == null) {
                convertView = new HotInterestListItemWidget(getContext());
            }
            HotInterestListItemWidget widget = (HotInterestListItemWidget) convertView;
            // The first hot row, at my-interest rows + choice rows + 1, carries the section
            // header.
            if (position == getMyInterestCount() + getChoiceItemCount() + 1) {
                widget.setHeaderVisible(true);
            } else {
                widget.setHeaderVisible(false);
            }

            widget.getActionView().setOnClickListener(new EmptyClickForwarder(this));
            // With 2 my-interest rows and one choice row, position 5 is hot row 1, so hotPos = (5
            // - 4) * 3 = 3.
            int hotPos = (position - (getMyInterestCount() + getChoiceItemCount() + 1)) * 3;

            // -1 marks a missing slot in a partial last row, and that slot is bound as null.
            int secondIndex = hotPos + 1 < this.hotInterests.size() ? hotPos + 1 : -1;
            int thirdIndex = hotPos + 2 < this.hotInterests.size() ? hotPos + 2 : -1;

            widget.bindInfos(this.hotInterests.get(hotPos),secondIndex == -1 ? null : this.hotInterests.get(secondIndex),
                    thirdIndex == -1 ? null : this.hotInterests.get(thirdIndex));
            // The more link appears only on the last hot row and only when hasMoreHot is set. With
            // 6 hot interests, row 1 has thirdIndex 5, which is the last index.
            if (hasMoreHot && (thirdIndex == -1 || thirdIndex == this.hotInterests.size() - 1)) {
                widget.setMoreVisible(true);
            } else {
                widget.setMoreVisible(false);
            }

        }

        return convertView;
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }
}
