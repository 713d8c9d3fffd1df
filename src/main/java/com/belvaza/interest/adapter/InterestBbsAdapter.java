package com.belvaza.interest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.interest.widget.InterestHomeInfoWidget;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.quanotra.MobileCampus.zzu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A circle's home list: the circle's header (row 0, tagged "interest_info") and then its posts.
 * getCount counts the header; getItem(i) is the i-th post.
 */
public class InterestBbsAdapter extends BaseAdapter implements PullToRefreshListView.OnHeaderPullListener {

    /** Told when a post of the list changed. */
    public interface BbsItemListener {
        void onBbsUpdated(BbsInfoResult bbs);
    }

    /** Told when a post's actions are asked for (a long press). */
    public interface ItemListener {
        void onBbsAction(BbsInfoResult bbs);
    }

    private final Context context;
    private final List<BbsInfoResult> dataList = new ArrayList<>();
    private final InterestHomeInfoWidget header;
    private List<BbsInfoResult> topBbs;
    private InterestDetail detail;
    private boolean locked;
    private boolean asyncPublishing;
    private BbsItemListener bbsCallback;
    private ItemListener itemListener;

    public InterestBbsAdapter(Context context) {
        this.context = context;
        header = new InterestHomeInfoWidget(context);
        header.setTag("interest_info");
    }

    public void setHeader(InterestDetail detail) {
        this.detail = detail;
        notifyDataSetChanged();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setAsyncPublishing(boolean asyncPublishing) {
        this.asyncPublishing = asyncPublishing;
    }

    public void setTopBbs(List<BbsInfoResult> topBbs) {
        this.topBbs = topBbs;
    }

    public List<BbsInfoResult> getTopBbs() {
        return topBbs;
    }

    public boolean isTopBbs(long id) {
        if (topBbs != null) {
            for (BbsInfoResult bbs : topBbs) {
                if (bbs.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setBbsCallback(BbsItemListener bbsCallback) {
        this.bbsCallback = bbsCallback;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public List<BbsInfoResult> getDataList() {
        return dataList;
    }

    public void add(BbsInfoResult bbs) {
        dataList.add(bbs);
        notifyDataSetChanged();
    }

    public void addAll(List<BbsInfoResult> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void insert(BbsInfoResult bbs, int index) {
        dataList.add(index, bbs);
        notifyDataSetChanged();
    }

    public void remove(BbsInfoResult bbs) {
        dataList.remove(bbs);
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void removeBbs(long id) {
        removeWhere(id, false);
    }

    public void removeBbsByUser(long userId) {
        removeWhere(userId, true);
    }

    private void removeWhere(long id, boolean byUser) {
        for (Iterator<BbsInfoResult> it = dataList.iterator(); it.hasNext(); ) {
            BbsInfoResult bbs = it.next();
            if (byUser ? bbs.getUserId() != null && bbs.getUserId() == id : bbs.getId() == id) {
                it.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size() + 1;
    }

    @Override
    public BbsInfoResult getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            header.bindDetail(detail);
            header.setTopBbsList(locked ? null : topBbs);
            header.setNoOpenVisible(locked);
            header.setNoBbsVisible(!locked && !asyncPublishing && dataList.isEmpty() && detail != null);
            header.setSpaceVisible(!dataList.isEmpty());
            return header;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.interest_item_bbs, parent, false);
        final BbsInfoResult bbs = getItem(position - 1);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bbs.getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(bbs.getContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BbsNoteDetailActivity.class).putExtra("bbsId", bbs.getId()));
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onBbsAction(bbs);
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public void onHeaderPull(int offset) {
    }

    @Override
    public boolean isHeaderStretched() {
        return false;
    }

    @Override
    public void onHeaderRelease() {
    }
}
