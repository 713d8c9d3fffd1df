/*
 * Shows contact groups in an expandable tree, with a search box drawn in the slot of group 0 and
 * one row per user under each later group. Loaded groups go into `groups`. The first search copies
 * that list into `filteredGroups`, and every later query is matched against that copy.
 * `ContactFilter` builds cloned groups that hold only the matching users, then writes them back
 * into `groups` with the placeholder restored at index 0, and expands each group that has matches.
 * `dataLock` guards the copy between the filter's worker thread and calls from the UI thread.
 */
package com.belvaza.im.activity;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.entities.GroupInfo;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;
import com.pulltorefresh.IphoneTreeView;
import com.belvaza.im.listener.DialClickListener;
import com.belvaza.im.util.AvatarIcons;
import com.belvaza.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Group position 0 is reserved for the search field: addGroup and addGroups put a null there,
 * getChildrenCount reports no children for it, and getGroupView draws the search layout for it.
 */
public class GroupContactAdapter extends BaseExpandableListAdapter implements Filterable {
    /**
     * Caches one child row's views in the row's tag, so a recycled row is rebound without calling
     * findViewById again.
     */
    class ChildViewHolder {
        ImageView avatarImage;
        ImageView arrowImage;
        TextView nameText;
        ImageButton dialButton;
        FrameLayout itemLayout;
        LinearLayout subItemLayout;
        ImageView sexImage;
    }

    /**
     * The list the tree actually shows; while a search is active it holds the filter's published
     * results rather than the loaded data.
     */
    private List<GroupInfo> groups;

    private Activity activity;

    protected com.android.volley.toolbox.ImageLoader imageLoader;
    private ContactFilter filter;
    /**
     * Copy of `groups` taken on the first filter pass after a load; null means no search has run
     * since the last clearGroups. Every later query filters this copy, not `groups`.
     */
    private List<GroupInfo> filteredGroups;
    private DialClickListener dialClickListener = null;
    /**
     * Last text typed in the search field, written back into the freshly inflated field each time
     * group 0 is redrawn.
     */
    String searchText = "";
    IphoneTreeView treeView;
    /**
     * Group whose search field was last touched, or -1 if none; used to give focus back after the
     * row is rebuilt.
     */
    int focusGroup = -1;

    /**
     * Checked by removeChild and addGroup before they notify; addGroups and clearGroups notify
     * regardless.
     */
    private boolean notifyEnabled = true;
    /**
     * Guards `filteredGroups`, which performFiltering reads and creates on the filter's worker
     * thread while the UI thread may clear it or add to it.
     */
    private final Object dataLock = new Object();

    /**
     * The context is cast to Activity, so it must be one; the tree view is kept so publishResults
     * can expand groups with matches.
     */
    public GroupContactAdapter(Context context, IphoneTreeView treeView) {
        activity = (Activity) context;
        groups = new ArrayList<GroupInfo>();
        this.treeView = treeView;
        dialClickListener = new DialClickListener(activity);
    }

    public List<GroupInfo> getGroups() {
        return groups;
    }

    /**
     * Positions index the shown groups; once a search has run the removed user is also dropped
     * from the matching snapshot group, so it stays gone when the search changes or clears.
     */
    public void removeChild(int groupPosition, int childPosition) {
        // During a search, `groups` may hold clones whose child lists were built by the filter.
        // The user is therefore also removed from the copied group that has the same name.
        if (filteredGroups != null) {
            synchronized (dataLock) {
                GroupInfo shown = groups.get(groupPosition);
                List<UserInfo> us = shown.getChilds();
                UserInfo u = us.remove(childPosition);
                // When the shown groups came from an empty query they are the copy's own objects,
                // so `g != shown` skips them; their shared child list already lost the user above.
                for (GroupInfo g : filteredGroups) {
                    if (g != null && g != shown && g.getChilds() != null
                            && TextUtils.equals(g.getName(), shown.getName())) {
                        g.getChilds().remove(u);
                    }
                }
                if (notifyEnabled) {
                    notifyDataSetChanged();
                }
            }
        } else {
            List<UserInfo> us = groups.get(groupPosition).getChilds();
            us.remove(childPosition);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * While a search copy exists, the group goes only into the copy. It appears once the next
     * filter pass republishes from the copy.
     */
    public void addGroup(GroupInfo childinfo) {
        if (filteredGroups != null) {
            synchronized (dataLock) {
                filteredGroups.add(childinfo);
                if (notifyEnabled) {
                    notifyDataSetChanged();
                }
            }
        } else {
            // A null is added before the first group so the search row keeps a slot.
            if (groups.isEmpty()) {
                groups.add(null);
            }
            groups.add(childinfo);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The placeholder test looks only at the incoming list, so a caller such as publishResults
     * clears `groups` first. A list that already starts with the null from an empty-query copy
     * gets no second one.
     */
    public void addGroups(List<GroupInfo> groupinfos) {
        // 第0组为搜索框占位
        if (groupinfos != null && !groupinfos.isEmpty() && groupinfos.get(0) != null) {
            groups.add(null);
        }
        groups.addAll(groupinfos);
        notifyDataSetChanged();
    }

    /** Contacts about to be reloaded: the next search snapshots the new ones, not the old. */
    public void clearGroups() {
        synchronized (dataLock) {
            filteredGroups = null;
        }
        groups.clear();
        notifyDataSetChanged();
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    /**
     * Assumes a real group with children; position 0 holds null and has no children.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final int gp = groupPosition;
        View view = null;
        final ChildViewHolder holder;
        // A recycled row is reused only if its id matches the child item layout; a search or group
        // row falls through to a fresh inflate.
        if (null != convertView && convertView.getId() == com.jd.jdsdk.R.id.list_item) {
            view = convertView;
            holder = (ChildViewHolder) view.getTag();
        } else {
            view = activity.getLayoutInflater().inflate(R.layout.item_im_tree_child, null);
            holder = new ChildViewHolder();
            holder.itemLayout = (FrameLayout) view.findViewById(com.jd.jdsdk.R.id.list_item);
            holder.subItemLayout = (LinearLayout) view.findViewById(R.id.sub_Item);
            holder.nameText = (TextView) view.findViewById(R.id.userName);
            holder.avatarImage = (ImageView) view.findViewById(R.id.imgUserHead);
            holder.sexImage = (ImageView) view.findViewById(R.id.imgSex);
            holder.arrowImage = (ImageView) view.findViewById(R.id.imgArrowRight);
            holder.dialButton = (ImageButton) view.findViewById(R.id.ibtnDial);
            view.setTag(holder);
        }

        // Children are read from `groups`, so during a search only the matching users are bound.
        final UserInfo userInfo = (UserInfo) groups.get(gp).getChilds().get(childPosition);
        holder.nameText.setText(userInfo.getName());

        // A sex equal to the literal shown gets the male icon; any other value, including null,
        // gets the other icon.
        if (null != userInfo.getSex() && userInfo.getSex().equals("男")) {
            holder.sexImage.setImageResource(R.drawable.icon_male);
        } else {
            holder.sexImage.setImageResource(R.drawable.icon_femal);
        }

        // 未注册的非群成员item为灰色背景,使用默认头像并隐藏呼叫按钮
        if (userInfo.getType() == 1) {
            holder.sexImage.setVisibility(View.GONE);
            int[] index = AvatarIcons.getIndex(1, 7);
            int groupMeberAvatorIconID = AvatarIcons.ICONS[index[0]];
            holder.avatarImage.setImageResource(groupMeberAvatorIconID);
            holder.dialButton.setVisibility(View.VISIBLE);
            holder.itemLayout.setBackgroundResource(com.minerex.extlib.R.color.white);
            // 加这个判断只是为了去掉多余的灰色分割线
            if (childPosition == groups.get(gp).getChilds().size() - 1) {
                holder.subItemLayout.setBackgroundResource(com.minerex.extlib.R.color.white);
            } else {
                holder.subItemLayout.setBackgroundResource(R.drawable.shape_bg_top_line_gray);
            }
        } else {
            holder.sexImage.setVisibility(View.VISIBLE);
            // Registered users get their remote avatar drawn as a circle, and the dial button only
            // when the phone number is non-empty; others get the default avatar, no dial button
            // and the tree background color.
            if (userInfo.isRegedit() || userInfo.getType() == 1) {
                if (!TextUtils.isEmpty(userInfo.getTelNum())) {
                    holder.dialButton.setVisibility(View.VISIBLE);
                } else {
                    holder.dialButton.setVisibility(View.GONE);
                }
                String url = userInfo.getIcon();
                ImageLoader.load(activity, url).placeholder(R.drawable.icon_default_avator).circle(true)
                        .into(holder.avatarImage);
                // 加这个判断只是为了去掉多余的灰色分割线
                if (childPosition == groups.get(gp).getChilds().size() - 1) {
                    holder.subItemLayout.setBackgroundResource(com.minerex.extlib.R.color.white);
                } else {
                    holder.subItemLayout.setBackgroundResource(R.drawable.shape_bg_top_line_gray);
                }
                holder.itemLayout.setBackgroundResource(com.minerex.extlib.R.color.white);
            } else {
                holder.itemLayout.setBackgroundResource(R.color.bg_catalog_tree);
                // 加这个判断只是为了去掉多余的灰色分割线
                if (childPosition == groups.get(gp).getChilds().size() - 1) {
                    holder.subItemLayout.setBackgroundResource(R.color.bg_catalog_tree);
                } else {
                    holder.subItemLayout.setBackgroundResource(R.drawable.shape_bgdefault_top_line_gray);
                }
                holder.avatarImage.setImageResource(R.drawable.icon_default_avator);
                holder.dialButton.setVisibility(View.GONE);
            }
        }

        // Number and name are re-tagged on every bind because rows are recycled; the shared
        // listener reads them from the clicked button.
        holder.dialButton.setTag(DialClickListener.TAG_TEL_NUM, userInfo.getTelNum());
        holder.dialButton.setTag(DialClickListener.TAG_NAME, userInfo.getName());
        holder.dialButton.setOnClickListener(dialClickListener);

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Position 0 is the search row and never has children; negative positions, null groups and
        // null child lists also count as 0.
        if ((groups == null) || groupPosition < 0 || groupPosition == 0) {
            return 0;
        }
        if (groups.get(groupPosition) != null && groups.get(groupPosition).getChilds() != null) {
            return groups.get(groupPosition).getChilds().size();
        }
        return 0;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every keystroke goes through the same Filter instance.
        if (filter == null) {
            filter = new ContactFilter();
        }
        return filter;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Positions past the end return null instead of throwing; position 0 returns the
        // placeholder null.
        return groups.size() > groupPosition ? groups.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        // 第0组显示搜索框
        if (groupPosition == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_im_tree_group0, null);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Tag 1 marks this view as the search row, so the branch below never reuses it as a
            // group header.
            view.setTag(new Integer(1));

            EditText searchEditText = (EditText) view.findViewById(R.id.etSearch);
            searchEditText.setEnabled(true);
            // Returns false so the EditText still handles the touch; it only records which row
            // should take focus back after a rebuild.
            searchEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    focusGroup = groupPosition;
                    return false;
                }
            });
            // The saved text is set before the watcher is added, so restoring it does not start
            // another filter pass.
            searchEditText.setText(searchText);
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    searchText = s.toString();
                    if (groups == null) {
                        return;
                    }
                    // Filtering runs asynchronously; publishResults then notifies the adapter,
                    // which redraws this row.
                    getFilter().filter(searchText);
                }
            });
            // Focus is cleared and then requested again only for the touched row, so typing keeps
            // focus after each filter-driven redraw.
            searchEditText.clearFocus();
            if (focusGroup != -1) {
                if (focusGroup == groupPosition) {
                    searchEditText.requestFocus();
                }
            }
        } else {
            // Only a header view tagged 0 is reused; a null view or the search row's view (tag 1)
            // leads to a fresh inflate.
            if (convertView == null || (Integer) convertView.getTag() != 0) {
                view = LayoutInflater.from(activity).inflate(R.layout.item_im_tree_group, null);
                view.setTag(new Integer(0));
            } else {
                view = convertView;
            }

            ImageView indicatorImageView = (ImageView) view.findViewById(R.id.group_indicator);
            if (isExpanded) {
                indicatorImageView.setImageResource(R.drawable.icon_arrow_down);
            } else {
                indicatorImageView.setImageResource(R.drawable.icon_arrow_right);
            }

            TextView sectionHeader = (TextView) view.findViewById(R.id.tvSectionHeader);
            TextView onlineNumber = (TextView) view.findViewById(R.id.online_count);
            LinearLayout groupSubLayout = (LinearLayout) view.findViewById(R.id.groupSubItem);
            LinearLayout groupLayout = (LinearLayout) view.findViewById(R.id.group_item);
            onlineNumber.setVisibility(View.VISIBLE);
            if (groupPosition < groups.size()) {
                GroupInfo g = groups.get(groupPosition);
                // A null group gets the fixed fallback label.
                sectionHeader.setText(g != null ? g.getName() : "未分组");
                // Shows the child count in parentheses; a group with three users reads "(3)", and
                // during a search this is the number of matches.
                onlineNumber.setText(String.format("(%d)", getChildrenCount(groupPosition)));

                // The last group, when collapsed, draws a full line on both layouts to close the
                // list; otherwise the line sits under the sub layout only when the group is
                // expanded and has children.
                if (groupPosition == groups.size() - 1 && !isExpanded) {
                    groupLayout.setBackgroundResource(net.drarara.pay.R.drawable.shape_bg_line_gray);
                    groupSubLayout.setBackgroundResource(net.drarara.pay.R.drawable.shape_bg_line_gray);
                } else {
                    groupLayout.setBackgroundResource(R.drawable.shape_bg_bottom_noline_gray);
                    if (getChildrenCount(groupPosition) > 0 && isExpanded) {
                        groupSubLayout.setBackgroundResource(net.drarara.pay.R.drawable.shape_bg_line_gray);
                    } else {
                        groupSubLayout.setBackgroundResource(R.drawable.shape_bg_bottom_noline_gray);
                    }
                }
            }


        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread; publishResults later applies the result on the
            // UI thread.
            FilterResults results = new FilterResults();

            // The copy is taken only once per load, so later queries always search the full data
            // and never the previous result.
            if (filteredGroups == null) {
                synchronized (dataLock) {
                    filteredGroups = new ArrayList<GroupInfo>(groups);
                    System.out.println("搜索Group数量为----" + filteredGroups.size());
                }
            }

            // An empty query returns a copy of the full data, placeholder null included. With no
            // data at all, results is null and publishResults leaves the view unchanged.
            if (null == constraint || constraint.length() == 0) {
                synchronized (dataLock) {
                    if (filteredGroups.size() > 0) {
                        ArrayList<GroupInfo> tmpGroups = new ArrayList<GroupInfo>(filteredGroups);
                        results.values = tmpGroups;
                        results.count = tmpGroups.size();
                    } else {
                        results = null;
                    }
                }
            } else {
                // Perform filtering
                System.out.println("执行搜索功能------------------");
                // Only the query and the name are lowercased; pinyin and short pinyin are compared
                // as stored.
                String str = constraint.toString().toLowerCase();
                final List<GroupInfo> unfilteredValues = filteredGroups;
                int count = unfilteredValues.size();
                final List<GroupInfo> newGroups = new ArrayList<GroupInfo>(count);
                for (int i = 0; i < count; i++) {
                    GroupInfo g = unfilteredValues.get(i);
                    List<UserInfo> users = new ArrayList<UserInfo>(count);
                    // Skips the null placeholder and groups without children, so newGroups starts
                    // with a real group.
                    if (g == null || g.getChilds() == null) {
                        continue;
                    }
                    for (UserInfo u : g.getChilds()) {
                        // A user matches if the name or pinyin starts with the query, or any
                        // space-separated word of the name, pinyin or short pinyin contains it.
                        // For example "li" matches a pinyin of "wang li" through its second word.
                        String name = u.getName().toLowerCase();
                        String pinyin = u.getPinyin();
                        String firstpinyin = u.getPinyinJp();
                        if (name.startsWith(str)) {
                            users.add(u);
                            continue;
                        } else if (pinyin.startsWith(str)) {
                            users.add(u);
                            continue;
                        } else {
                            // 按空格拆分后逐词匹配姓名、拼音、简拼
                            boolean ok = false;
                            String[] words = name.split(" ");
                            for (String word : words) {
                                if (word.indexOf(str) != -1) {
                                    users.add(u);
                                    ok = true;
                                    break;
                                }
                            }
                            if (!ok) {
                                String[] pins = pinyin.split(" ");
                                for (String words_pin : pins) {
                                    if (words_pin.indexOf(str) != -1) {
                                        users.add(u);
                                        ok = true;
                                        break;
                                    }
                                }
                            }
                            if (!ok) {
                                String[] firstpins = firstpinyin.split(" ");
                                for (String words_firstpins : firstpins) {
                                    if (words_firstpins.indexOf(str) != -1) {
                                        users.add(u);
                                        ok = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Each group is cloned, so the copy keeps its full child list. The clone is
                    // kept even when no user matched, so the group count stays the same as in the
                    // copy.
                    GroupInfo group = (GroupInfo) g.clone();
                    group.setChilds(users);
                    newGroups.add(group);
                }

                results.values = newGroups;
                results.count = newGroups.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A null result (empty query, no data) changes nothing.
            if (results == null) {
                return;
            } else if (results.count > 0) {
                groups.clear();
                @SuppressWarnings("unchecked")
                final ArrayList<GroupInfo> items = (ArrayList<GroupInfo>) results.values;
                // addGroups sees a non-null first group and puts the search placeholder back at
                // index 0; for example the copy [null, A, B] filtered to [A', B'] is shown as
                // [null, A', B'].
                addGroups(items);
                // Expands every group with matches so results are visible without tapping;
                // position 0 is skipped because it has no children.
                for (int i = 0; i < getGroupCount(); i++) {
                    if (getChildrenCount(i) > 0) {
                        treeView.expandGroup(i);
                    }
                }
                notifyDataSetChanged();
            } else {
                // A zero count means the copy had no group with children, so `groups` ends up
                // empty and the views are invalidated.
                groups.clear();
                @SuppressWarnings("unchecked")
                final ArrayList<GroupInfo> items = (ArrayList<GroupInfo>) results.values;
                addGroups(items);
                notifyDataSetInvalidated();
            }
        }
    }

}
