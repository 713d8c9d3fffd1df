package com.belvaza.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.mobile.core.util.LogUtils;
import com.belvaza.db.DbInitializer;
import com.belvaza.db.UserDao;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.widget.SideBar;
import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.ChatConnector;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chat creation: the user's friends (his own and his groups' contacts) by letter; the picked ones and
 * he make a new chat group on the IM server, whose chat then opens.
 */
public class CgroupCreateActivity extends AppBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	UserDao userDao;
	DbInitializer friendDao;
	LoginUserResult loginUser;
	XListView listView;
	FriendAdapter friendAdapter;
	List<FriendInfo> friendList = new ArrayList<FriendInfo>();
	final List<FriendInfo> selectedFriends = new ArrayList<FriendInfo>();
	ChatConnector connector;
	private final BroadcastReceiver createdReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			StringBuilder name = new StringBuilder();
			for (FriendInfo friend : selectedFriends) {
				name.append(name.length() == 0 ? "" : "、").append(friend.getFriendName());
			}
			startActivity(new Intent(CgroupCreateActivity.this, ChatGroupOnlineActivity.class).putExtra("title", name.toString())
					.putExtra(ApplicationPreference.GROUP_ID_KEY, intent.getLongExtra(ApplicationPreference.GROUP_ID_KEY, 0)));
			finish();
		}
	};

	static FriendInfo toFriendInfo(CgroupCreateActivity activity, UserInfo user) {
		FriendInfo friend = new FriendInfo();
		friend.setId(user.getID());
		friend.setFriendName(user.getName());
		friend.setSex(user.getSex());
		return friend;
	}

	@Override
	protected int setContentViewId() {
		return R.layout.activity_cgroup_create;
	}

	@Override
	protected void onCreate() {
		setTitleMessage("发起群聊");
		userDao = new UserDao();
		friendDao = new DbInitializer();
		loginUser = BeanFactoryHelper.getFactory().getBean(LoginUserResult.class);
		listView = getViewById(R.id.cgroup_list);
		friendAdapter = new FriendAdapter();
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(this);
		listView.setListViewListener(new RefreshListener(this));
		((SideBar) getViewById(R.id.cgroup_sidebar)).setOnLetterChangedListener(new SideBarListener(this));
		findViewById(R.id.cgroup_create).setOnClickListener(this);
		IntentFilter filter = new IntentFilter(ChatConnector.GROUP_CREATED_ACTION);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(createdReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(createdReceiver, filter);
		}
		connector = new ChatConnector(this, loginUser.getId());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					connector.start();
				} catch (Exception e) {
					LogUtils.debug("IM connect failed: " + e.getMessage());
				}
			}
		}, "im-connect").start();
		new LoadContactsTask(this).execute((Object[]) new Long[] {loginUser.getId()});
	}

	/** Marks the friend as picked when one of the same id is. */
	void checkSelected(FriendInfo friend, List<FriendInfo> selected) {
		friend.setSelected(false);
		for (FriendInfo picked : selected) {
			friend.setSelected(friend.isSelected() || picked.getId() == friend.getId());
		}
	}

	/** The list position of the first friend under the letter, -1 if none. */
	int getPositionForSection(String letter) {
		for (int i = 0; i < friendList.size(); i++) {
			if (friendList.get(i).getLetter().equals(letter)) {
				return i + listView.getHeaderViewsCount();
			}
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FriendInfo friend = friendList.get(position - listView.getHeaderViewsCount());
		friend.setSelected(!friend.isSelected());
		for (int i = selectedFriends.size() - 1; i >= 0; i--) {
			if (selectedFriends.get(i).getId() == friend.getId()) {
				selectedFriends.remove(i);
			}
		}
		if (friend.isSelected()) {
			selectedFriends.add(friend);
		}
		friendAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (selectedFriends.isEmpty() || !connector.isActive()) {
			showToastMessage(selectedFriends.isEmpty() ? "请选择群成员" : "网络未连接");
			return;
		}
		final List<Long> members = new ArrayList<Long>();
		for (FriendInfo friend : selectedFriends) {
			members.add(friend.getId());
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					connector.createGroup(members);
				} catch (Exception e) {
					LogUtils.debug("IM create group failed: " + e.getMessage());
				}
			}
		}, "im-create").start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(createdReceiver);
		new Thread(new Runnable() {
			@Override
			public void run() {
				connector.stop();
			}
		}).start();
		super.onDestroy();
	}

	/** The friends with a check mark on the picked ones. */
	class FriendAdapter extends BaseAdapter {
		private List<FriendInfo> friends = new ArrayList<FriendInfo>();

		void setFriends(List<FriendInfo> friends) {
			this.friends = friends;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return friends.size();
		}

		@Override
		public FriendInfo getItem(int position) {
			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			return friends.get(position).getId();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
					: getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
			row.setText(getItem(position).getFriendName());
			row.setChecked(getItem(position).isSelected());
			return row;
		}
	}
}
