/*
 * Keeps the client joined to one chat room through the shared ChatroomHelper. Each constructor
 * starts a worker thread with its own looper and spins until that thread publishes its handler.
 * joinRoom joins the room and, on failure, schedules message 0, which makes the worker call
 * joinRoom again. leaveRoom cancels any pending retry and quits the room. joinRoom and leaveRoom
 * synchronize on the instance because retries run on the worker thread.
 */
package com.bralefen.sdk.imchat.push;

import android.os.Handler;
import android.text.TextUtils;

import com.bralefen.comm.chatroom.ChatroomHelper;
import com.bralefen.sdk.hjbase.utils.NumberUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;

public class ChatRoomJoiner {
    /**
     * Volatile because LooperRunner writes it on the worker thread while the constructor's spin
     * loop reads it.
     */
    volatile Handler handler;
    private String roomId;

    private ChatroomHelper chatroomHelper = null;
    private String userId;

    private void initIdentity() {
        this.chatroomHelper = PushHelper.getChatroomHelper();
        this.userId = UserUtils.getUserId();
        // Falls back to the visitor id when there is no logged-in user id.
        if (TextUtils.isEmpty(this.userId)) {
            this.userId = UserUtils.getYoukeUid();
        }
    }

    public ChatRoomJoiner() {
        this.roomId = "";
        new Thread(new LooperRunner(this)).start();
        // 等待工作线程创建Handler
        while (this.handler == null) {
            Thread.yield();
        }
        initIdentity();
    }

    public ChatRoomJoiner(final String roomId) {
        this.roomId = roomId;
        new Thread(new LooperRunner(this)).start();
        // 等待工作线程创建Handler
        while (this.handler == null) {
            Thread.yield();
        }
        initIdentity();
    }

    public synchronized void joinRoom() {
        this.chatroomHelper = PushHelper.getChatroomHelper();
        // Joins only if roomId is non-empty, parses as a long other than -1, and a helper exists.
        // A room id of "abc" parses to the default -1 and is skipped.
        if (!TextUtils.isEmpty(this.roomId) && NumberUtils.parseLong(roomId, -1L) != -1L && null != this.chatroomHelper) {
            final long ret = this.chatroomHelper.joinChatroom(this.roomId);
            PushHelper.writeLog("join：" + this.roomId + " - " + ret, this.roomId, false);
            // Removing the pending message first leaves at most one retry queued. A positive
            // result leaves none, so retries repeat every second until a join succeeds or
            // leaveRoom runs.
            this.handler.removeMessages(0);
            // 加入失败时一秒后重试
            if (ret <= 0L) {
                this.handler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    }

    public void switchRoom(final String roomId) {
        this.chatroomHelper = PushHelper.getChatroomHelper();
        // With no helper, nothing changes, including roomId.
        if (null != this.chatroomHelper) {
            this.leaveRoom();
            this.roomId = roomId;
            this.joinRoom();
        }
    }

    public synchronized void leaveRoom() {
        if (this.handler != null) {
            this.handler.removeMessages(0);
        }
        if (null != this.chatroomHelper && !TextUtils.isEmpty(this.roomId)) {
            final long ret = this.chatroomHelper.quitChatroom(this.roomId);
            PushHelper.writeLog("quit：" + this.roomId + " - " + ret, this.roomId, true);
            // roomId is cleared only after a quit attempt, which needs a helper.
            this.roomId = "";
        }
    }

    public void updateRoom(final String newRoomId) {
        // An unchanged id just rejoins without quitting. A new empty id quits the old room, and
        // joinRoom then skips the empty one.
        if (!TextUtils.equals(newRoomId, this.roomId)) {
            this.switchRoom(newRoomId);
        } else {
            this.joinRoom();
        }
    }
}
