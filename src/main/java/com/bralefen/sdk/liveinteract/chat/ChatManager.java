package com.bralefen.sdk.liveinteract.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {
    private ChatAdapter adapter;
    AuthorBean liveAuthor;
    private GradualListView listView;
    private GradualLayout layout;

    public ChatManager(Context context, GradualListView listView) {
        setupListView(context, listView);
    }

    public ChatManager(Context context, GradualLayout layout) {
        this.layout = layout;
        GradualListView listView = layout.getGradualListView();
        setupListView(context, listView);
    }

    private void setupListView(Context context, GradualListView listView) {
        this.listView = listView;
        adapter = new ChatAdapter(context, chatList);
        this.listView.setAdapter(adapter);
        joinMessageEnabled = isJoinSwitchOn();
        mergeCount = PreferenceManager.getChatWhoComingMergeValue();
    }

    private void updatePeopleCount(ChatBean chat) {
        int count = peopleCount;
        if (count < chat.watches) {
            count = chat.watches;
            peopleCount = count;
            boolean s = (count == 50 || count == 100 || count == 500 || count == 1000
                    || (count >= 10000 && count % 10000 == 0)) ? true : false;
            if (!s) {
                return;
            }
            ChatBean cb = new ChatBean();
            cb.num = count;
            cb.total = count;
            cb.type = 11;
            if (chat != null) {
                cb.roomId = chat.roomId;
                cb.action = chat.type;
                cb.liveid = chat.liveid;
            }
            chatList.add(cb);
        }
    }

    private boolean isJoinSwitchOn() {
        String b = PreferenceManager.getString("chat_member_join_switch");
        return "1".equals(b);
    }

    private List<ChatBean> chatList = new ArrayList<ChatBean>();
    private int chatCount = 0;
    private int peopleCount = 0;
    private boolean joinMessageEnabled = false;

    public void addCommentData(ChatBean chat) {
        if (chat == null || (chat.anchorBean != null && chat.anchorBean.isYouke)) {
            return;
        }
        if (chatList.size() > 0) {
            ChatBean lastChat = chatList.get(chatList.size() - 1);
            if (joinMessageEnabled && lastChat.type == 10) {
                if (chat.type == 10) {
                    lastChat.roomId = chat.roomId;
                    lastChat.anchorBean = chat.anchorBean;
                    lastChat.type = chat.type;
                } else {
                    unreadCount++;
                    if (insertBeforeLast) {
                        chatList.add(chatList.size() - 1, chat);
                    } else {
                        chatList.add(chat);
                    }
                }
            } else {
                unreadCount++;
                chatList.add(chat);
            }
        } else {
            if (liveAuthor != null && chat.anchorBean != null
                    && chat.type == 10
                    && TextUtils.equals(liveAuthor.uid, chat.anchorBean.uid)) {
                // the host's own join message is not shown
            } else {
                chatList.add(chat);
            }
        }
        if (chat.type == 10) {
            updatePeopleCount(chat);
        }
        adapter.refresh();
        if (layout != null) {
            switch (chat.type) {
                case 9:
                case 35:
                    chatCount++;
                    layout.updateUnread(1);
                    break;
                case 11:
                case 17:
                case 18:
                    layout.updateUnread(0);
                    break;
                default:
                    break;
            }
        }
    }

    Handler handler = new ChatManagerHandler(this);
    List<String> notices;
    boolean insertBeforeLast = false;
    int mergeCount = 5;
    int unreadCount = 0;
    int guibingDelayMs = 10000;

    public void addCommentData(final List<ChatBean> chats) {
        adapter.refresh();
    }

    public void addCommentData(final List<ChatBean> chats, int location) {
        chatList.addAll(location, chats);
        adapter.refresh();
    }

    public void clear() {
        handler.removeMessages(0);
        if (notices != null) {
            notices.clear();
        }
        chatList.clear();
        adapter.refresh();
        unreadCount = 0;
        handler.removeMessages(1);
    }

    public int getChatCount() {
        return chatCount;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    final void checkAuthor() {
        if (liveAuthor == null) {
            return;
        }
    }

    public void reset() {
        peopleCount = 0;
        chatCount = 0;
        chatList.clear();
    }

    public void setBaseChatCount(int count) {
        chatCount = count;
    }

    public void setBasePeopleCount(int count) {
        peopleCount = count;
    }

    public void setFollowed(boolean followed) {
        if (liveAuthor != null) {
            liveAuthor.followed = followed;
            adapter.refresh();
        }
    }

    public void setItemClickListener(ChatManager.OnItemClickListener listener) {
        adapter.setListener(listener);
    }

    public void setLiveAuchorBean(AuthorBean bean) {
        this.liveAuthor = bean;
        adapter.setAuthor(bean);
    }

    private final int noticeDelayMs = 3000;
    private final int tipIntervalMs = 1000;

    public void showFollow(AuthorBean bean) {
        final Handler h = new Handler();
        this.liveAuthor = bean;
        h.postDelayed(new ShowFollowRunnable(this), 10 * 1000l);
    }

    public void showNotice(List<String> strings) {
        this.notices = strings;
        handler.sendEmptyMessageDelayed(0, noticeDelayMs);
    }

    public void startGuibing() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, guibingDelayMs);
    }

    public static interface OnItemClickListener {
        void onItemClick(ChatBean bean);
    }
}
