package com.bralefen.sdk.liveinteract.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imageloader.ImageHelper;

import java.util.List;

/**
 * The room's audience row: one head per user, each row tagged with its ViewHolder.
 */
public class UserListAdapter extends BaseAdapter {

    private final Context context;
    private final List<AuthorBean> users;

    public UserListAdapter(Context context, List<AuthorBean> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int size = DensityUtil.dip2px(context, 36.0F);
            holder = new ViewHolder();
            holder.head = new ImageView(context);
            holder.head.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            holder.head.setImageResource(R.drawable.hj_ui_head_default);
            holder.head.setTag(holder);
            convertView = holder.head;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.authorBean = users.get(position);
        ImageHelper.displayImage(holder.authorBean.avatar, holder.head, BitmapUtils.getHeaderImageOptions());
        return convertView;
    }

    public static class ViewHolder {
        public AuthorBean authorBean;
        ImageView head;
    }
}
