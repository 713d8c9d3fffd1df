/*
 * List adapter over the dialog's shared ListItem rows that draws three row kinds chosen by
 * viewType. These are a first row with the header text, an end row, and receiver rows showing
 * avatar, amount with currency name, and nickname. getView reuses a recycled view only when its
 * holder was built for the same viewType. It creates rows through createView and fills them
 * through bindView.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.imageloader.ImageHelper;

import java.util.ArrayList;

public class PackageUserAdapter extends BaseAdapter {

    String headerText;

    private LayoutInflater inflater;
    private Context context;
    /**
     * This is the same list GrabPackageDialog edits, so notifyDataSetChanged must follow any
     * change to it.
     */
    private ArrayList<ListItem> items;

    public PackageUserAdapter(ArrayList<ListItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Inflates the layout for the type and stores its child views in the holder. An unknown type
     * or a null holder yields null.
     */
    public View createView(ItemViewHolder holder, int type) {
        View view = null;
        if (holder != null) {
            switch (type) {
                // first row
                case 3:
                    view = inflater.inflate(R.layout.hj_ui_live_interact_dialog_list_item_first, null);
                    holder.label = (TextView) view.findViewById(R.id.head_title);

                    break;

                // end row
                case 2:
                    view = inflater.inflate(R.layout.hj_ui_live_interact_dialog_list_item_end, null);

                    break;

                // receiver row
                case 1:
                    view = inflater.inflate(R.layout.hj_ui_live_interact_dialog_list_item_normal, null);
                    holder.avatar = (ImageView) view.findViewById(R.id.user_head);
                    holder.label = (TextView) view.findViewById(R.id.tv_num);
                    holder.username = (TextView) view.findViewById(R.id.tv_username);
                    break;
            }
        }
        return view;
    }

    public ListItem itemAt(int pos) {
        return items.get(pos);
    }

    public void bindView(ItemViewHolder holder, int type, ListItem item) {
        if (holder != null && item != null) {
            switch (type) {
                case 3:
                    // The label shows headerText as it is at bind time, so the text must be set
                    // before this row is bound.
                    holder.label.setText(headerText);
                    break;
                case 2:
                    break;
                case 1:
                    ImageHelper.displayImage(item.user.icon, holder.avatar, BitmapUtils.getHeaderImageOptions());
                    // Example: an amount of 25 gives "25" followed by the theme's currency name.
                    holder.label.setText("" + String.valueOf(item.user.amount) + ThemeManager.getInstance().getCurrencyName());
                    holder.username.setText(item.user.nickname);
                    break;
            }
        }
    }

    /**
     * Takes effect the next time the first row is bound.
     */
    public void setHeaderText(String text) {
        headerText = text;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return itemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = itemAt(position);
        return item.viewType;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ItemViewHolder holder = null;
        ListItem item = itemAt(position);
        // The tag holds the holder that getView stored, so a recycled view carries the viewType it
        // was built for.
        if (view != null) {
            holder = (ItemViewHolder) view.getTag();
            // A recycled view of another kind lacks the needed child views, so it is dropped and a
            // new one is inflated.
            if (holder.viewType != item.viewType) {
                holder = null;
                view = null;
            }
        }
        if (view == null) {
            holder = new ItemViewHolder();
            holder.viewType = item.viewType;
            // position is recorded only when the holder is created, not on reuse.
            holder.position = position;
            view = createView(holder, holder.viewType);
        }
        bindView(holder, holder.viewType, item);
        // The tag is set on each call so the next recycle can read the holder back.
        view.setTag(holder);
        return view;
    }
}
