/*
 * Shows the logged-in user's recent chats in a refreshable list and starts the background syncs
 * behind it. initView builds the list and adapter first, then creates the DAOs, starts a
 * LoadChatTask and registers the update receiver. Each LoadChatTask builds display rows from the
 * DAOs on a pool thread and hands them to the UI thread through messageList. The first load to
 * finish starts syncRecentData, once, guarded by dataLoaded. openCatalogOrBind sends an unbound
 * user to the student bind screen, and onActivityResult reloads loginUser from the bean factory
 * afterwards.
 */
package com.belvaza.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanotra.MobileCampus.zzu.R;
import com.quanotra.MobileCampus.zzu.im.entities.ChatGroupInfo;
import com.quanotra.MobileCampus.zzu.im.entities.ChatMessageInfo;
import com.quanotra.MobileCampus.zzu.im.entities.MessageInfo;
import com.quanotra.MobileCampus.zzu.im.entities.UserInfo;
import com.quanotra.MobileCampus.zzu.im.group.GroupLoadTask;
import com.quanotra.MobileCampus.zzu.im.group.GroupLoadThread;
import com.quanotra.MobileCampus.zzu.im.sync.ChatSyncManager;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.view.XListView;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.ChatGroupDao;
import com.belvaza.db.ChatMessageDao;
import com.belvaza.db.DbInitializer;
import com.belvaza.db.RecentMessageDao;
import com.belvaza.db.UserDao;
import com.belvaza.im.activity.CataLogTreeActivity;
import com.belvaza.im.adapter.RecentChatAdapter;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.FriendInfo;
import com.belvaza.rest.task.LoadFriendByRootGroupTask;
import com.belvaza.ui.activity.IndexActivity;
import com.belvaza.ui.activity.ecard.StudentBindActivity;
import com.belvaza.ui.common.AppBaseActivity;
import com.belvaza.ui.common.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentChat extends BaseFragment {   
	private static int REQUEST_CODE_FIRST = 1;
	private static int REQUEST_CODE_BIND = 2;
	
	/**
	 * 最近联系人发生变化
	 */
	public static final String RECENT_CONTACTS_ACTION = "com.drarara.mobile.ncp.friend.updaterecentcontacts";

	public static final String RECENT_CONTACTS_UPDATED_ACTION = "com.drarara.mobile.ncp.friend.updateMsgrecentcontacts";
	
	/**
	 * 群组发生变化
	 */
	public static final String CHAT_GROUP_UPDATED_ACTION = "com.drarara.mobile.ncp.friend.updatechatgroup";

	/**
	 * 消息列表更新
	 */
	public static final String MSG_LIST_UPDATED_ACTION = "com.drarara.mobile.ncp.chatmsgcenter.updatemsglist";
	XListView listView;
	
	/**
	 * Null until a load finishes; after that it holds the last list written by doInBackground,
	 * which is empty rather than null when nothing was found.
	 */
	private List<MessageInfo> messageList;

	ChatMessageDao chatMessageDao=null;

	ChatGroupDao chatGroupDao;

	UserDao userDao;
	DbInitializer friendDao;

	RecentMessageDao recentMessageDao;
	
	LoginUserResult loginUser;
	
	/**
	 * Reads loginUser fresh from the bean factory on each call. A user with getBindStu() false and
	 * getPerfertType() other than 0 is sent to StudentBindActivity for a result under
	 * REQUEST_CODE_BIND, with the main content container id passed as "flag". Any other user goes
	 * straight to CataLogTreeActivity.
	 */
	final void openCatalogOrBind(){
		loginUser = BeanFactoryHelper.getFactory()
				.getBean(LoginUserResult.class);
		if(!loginUser.getBindStu() && loginUser.getPerfertType() != 0){
			Bundle bundle = new Bundle();
			bundle.putInt("flag",R.id.Activity_index_main_content);
			Intent intent = new Intent();
			intent.setClass(getActivity(), StudentBindActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent,REQUEST_CODE_BIND);
        	return;
		}else{
			AppUtils.startActivity(getContext(), CataLogTreeActivity.class);
			return;
		}
	}
	
	/**
	 * Built with this fragment when the fragment is created, and registered in
	 * registerUpdateReceiver.
	 */
	protected BroadcastReceiver updateReceiver = new UpdateReceiver(this);
	
	RecentChatAdapter adapter;

	private ChatSyncManager syncManager;
	
	private ApplicationPreference preference;

	private GroupLoadThread groupLoadThread = null;

	private GroupLoadTask groupLoadTask = null;
	
	/**
	 * Must run before initDaosAndLoad, because LoadChatTask.onPostExecute uses listView and
	 * adapter. The adapter starts with no data and load-more is switched off.
	 */
	private void initListView() {
		listView=(XListView) findView(R.id.fragment_listview);
		listView.setLoadMoreEnabled(false);
		listView.setDivider(null);
		adapter=new RecentChatAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.setData((List) null);
		adapter.setCallback(new AdapterCallback(this));
		listView.setListViewListener(new RefreshListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
		adapter.setDataListener(new AdapterDataListener(this));
	}
	
	/**
	 * Set by the first onPostExecute, so syncRecentData runs once per fragment instance however
	 * many reloads follow.
	 */
	private boolean dataLoaded;
	/**
	 * The DAOs and preference must be set before loadRecentChats, since the task reads them on its
	 * pool thread. The receiver is registered only after the first load has started.
	 */
	private void initDaosAndLoad() {
		loginUser=BeanFactoryHelper.getFactory()
				.getBean(LoginUserResult.class);
		chatMessageDao=new ChatMessageDao();
		userDao = new UserDao();
		chatGroupDao = new ChatGroupDao();
		recentMessageDao = new RecentMessageDao();
		preference=BeanFactoryHelper.getFactory().getBean(ApplicationPreference.class);
		friendDao = new DbInitializer();
		loadRecentChats();
		registerUpdateReceiver();
	}
	
	/**
	 * The sync manager starts only when getBindStu() is true; it is created on first need and
	 * reused after that. Friend loading and LoadFriendByRootGroupTask run for every user, bound or
	 * not.
	 */
	private void syncRecentData(){
		if(loginUser.getBindStu()){
			if(syncManager == null){
				syncManager = new ChatSyncManager(getActivity());
			}
			syncManager.start();
		}
		friendDao.loadFriends(loginUser.getId().longValue());
		LoadFriendByRootGroupTask task=new LoadFriendByRootGroupTask();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
	}
	
	/**
	 * Only RECENT_CONTACTS_ACTION and MSG_LIST_UPDATED_ACTION are added here. The other action
	 * constants declared above are not part of this registration.
	 */
	private void registerUpdateReceiver(){
		IntentFilter filter=new IntentFilter();
		filter.addAction(RECENT_CONTACTS_ACTION);
		filter.addAction(MSG_LIST_UPDATED_ACTION);
		getActivity().registerReceiver(updateReceiver, filter);
		IndexActivity.addReceiverToStack(updateReceiver);
	}

	private LoadChatTask loadChatTask;
	
	/**
	 * Each call starts a new task on the shared thread pool, so loads can overlap; the field keeps
	 * only the latest task.
	 */
	final void loadRecentChats() {
		loadChatTask=new LoadChatTask();
		loadChatTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_chat;
	}

	@Override
	protected void initView() {
		initListView();
		initDaosAndLoad();
	}
	
	private class LoadChatTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Each load fills its own list and hands it on whole at the end: loads started by
			// broadcasts in a row run at once, and adding to a shared list listed a chat twice.
			List<MessageInfo> list = new ArrayList<MessageInfo>();
			// A null or non-positive id skips the queries, so the list stays empty and
			// onPostExecute shows the empty text.
			Long userId = loginUser.getId();
			if (userId != null && userId > 0) {
				try {
					List<MessageInfo> sourceList=new ArrayList<MessageInfo>();
					// Asks the DAO for recent messages with 15 as the second argument; the
					// ArrayList created above is replaced by the DAO's result.
					sourceList = recentMessageDao.getRecentMessages(userId, 15);
				    if (sourceList.size() > 0) {
				        for (MessageInfo msg : sourceList) {
				        	String toId = msg.getUserId();
				        	int count = 0;
				        	String charter = "";
				        	ChatMessageInfo lastMessage = null;
				        	// For a group row, toId is the group id used for the unread count, the
				        	// last message and the name lookup.
				        	if (msg.isGroup()) {
				        		count = chatMessageDao.getGroupMessageCount(userId.longValue(), toId);
				        		lastMessage = chatMessageDao.getLastGroupMessage(userId.longValue(), toId);
				        		ChatGroupInfo groupInfo = chatGroupDao.getGroup(toId);
				        		// The group name is used only when group sync is recorded for this
				        		// user and the group is stored locally. Otherwise charter stays
				        		// empty and a group load is started.
				        		if (!preference.isChatGroupSync(String.valueOf(loginUser.getId())) || groupInfo == null) {
				        			
				        			if (!preference.isChatGroupSync(String.valueOf(loginUser.getId()))) {
				        				// Groups are not yet synced, so this asks for all of the
				        				// user's groups. It runs again for every group row met in
				        				// the same pass.
				        				startGroupLoad();
				        			} else if (preference.isChatGroupSync(String.valueOf(loginUser.getId())) && groupInfo == null) {
				        				// Sync is done but this group is missing locally, so only
				        				// this gid is requested, along with the user id, and a new
				        				// GroupLoadThread runs.
				        				groupLoadTask = new GroupLoadTask(((AppBaseActivity) getActivity()));
										Intent intent=new Intent("com.drarara.mobile.ncp.service.group_load_byGid");
										intent.putExtra("gid", toId);
										intent.putExtra("userId", loginUser.getId());
										getActivity().sendBroadcast(intent);
										groupLoadThread = new GroupLoadThread(groupLoadTask);
										groupLoadThread.start();
				        			}
				        			
				        		} else {
				        			charter = groupInfo.getName();
				        		}
				        	} else {
				        		// A one-to-one row holds the peer's id as a numeric string.
				        		Long id = Long.valueOf(toId);
				        		count = chatMessageDao.getMessageCount(userId.longValue(), id.longValue());
				        		lastMessage = chatMessageDao.getLastMessage(userId.longValue(), id.longValue());
				        		UserInfo info = userDao.getUser(id, userId.longValue());
				        		// Falls back to the friend table when the user is unknown or has
				        		// no name, and a peer found in neither table is left out of the
				        		// list. The friend's name is used before its nickname. A friend
				        		// row takes the friend's school name, while a known user takes the
				        		// logged-in user's school name.
				        		if (info == null || TextUtils.isEmpty(info.getName())) {
				        			FriendInfo friendInfo = friendDao.getFriend(id, userId);
				        			if (friendInfo == null) {
				        				continue;
				        			}
				        			if (!TextUtils.isEmpty(friendInfo.getFriendName())) {
				        				charter = friendInfo.getFriendName();
				        			} else {
				        				charter = friendInfo.getFriendNickName();
				        			}
				        			msg.setSex(friendInfo.getSex());
				        			msg.setSchoolName(friendInfo.getCustomName_());
				        		} else {
				        			charter = info.getName();
				        			msg.setSex(info.getSex());
				        			msg.setSchoolName(loginUser.getCustomName_());
				        		}
				        	}
				        	
				        	msg.setCharter(charter);
				        	// 0: text message, 101: image message
				        	if(lastMessage != null && lastMessage.getOperateType() == 0){
				        		msg.setMsg(lastMessage.getMessage());
				        	}else if(lastMessage != null && lastMessage.getOperateType() == 101){
				        		msg.setMsg("[图片]");
				        	}else{
				        		msg.setMsg("");
				        	}
				        	// With no last message the row is stamped with the current time, so a
				        	// group with no stored messages appears as just active.
				        	msg.setSendTime(lastMessage != null ? new Date(lastMessage.getTime()) : new Date());
				        	msg.setCount(count);
				        	list.add(msg);
				        }
				    }
				} catch (Exception e) {
					// Any failure, including a non-numeric toId, is logged and ends the loop; rows
					// added before it are still published below.
					e.printStackTrace();
				}
			}
			messageList = list;
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Ends the refresh animation whether or not any rows were found.
			listView.stopRefresh();

			if (messageList != null && messageList.size() > 0) {
				listView.hideEmptyText();
				adapter.setData(messageList);
			} else {
				listView.showEmptyText("还没有聊天记录╮(╯▽╰)╭，先去其他地方看看吧");
				adapter.setData((List) null);
			}
			if(!dataLoaded){
				syncRecentData();
				dataLoaded = true;
			}
		}
	}

	
	/**
	 * Broadcasts a request to load every group of the logged-in user and runs a new GroupLoadTask
	 * on a new GroupLoadThread. The fields keep only the most recent task and thread.
	 */
	private void startGroupLoad() {
		groupLoadTask = new GroupLoadTask(((AppBaseActivity) getActivity()));
		Intent intent=new Intent("com.drarara.mobile.ncp.service.group_load");
		intent.putExtra("userId", loginUser.getId());
		getActivity().sendBroadcast(intent);
		groupLoadThread = new GroupLoadThread(groupLoadTask);
		groupLoadThread.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes are handled alike. Only a RESULT_OK reply reloads loginUser, so a
		// cancelled bind keeps the old bind state.
		if(requestCode == REQUEST_CODE_FIRST || requestCode == REQUEST_CODE_BIND){
			if (getActivity().RESULT_OK == resultCode) {
				loginUser = BeanFactoryHelper.getFactory()
						.getBean(LoginUserResult.class);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		// The inherited loaded flag is cleared both on pause and on resume.
		loaded = false;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		loaded = false;
		super.onResume();
	}
}
