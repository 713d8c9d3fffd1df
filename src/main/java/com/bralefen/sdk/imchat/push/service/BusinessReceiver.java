package com.bralefen.sdk.imchat.push.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.bralefen.comm.chatroom.BroadcastPacket;
import com.bralefen.comm.chatroom.ChatroomPacket;
import com.bralefen.comm.chatroom.JoinResponsePacket;
import com.bralefen.comm.chatroom.MemberInfo;
import com.bralefen.comm.chatroom.MemberJoinPacket;
import com.bralefen.comm.chatroom.MemberQuitPacket;
import com.bralefen.comm.im.ConnectionState;
import com.bralefen.comm.im.packet.AuthResultPacket;
import com.bralefen.comm.im.packet.MessagePacket;
import com.bralefen.comm.im.packet.NetStatusPacket;
import com.bralefen.comm.im.packet.Packet;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusManager;
import com.bralefen.sdk.imchat.push.AppIdConfig;
import com.bralefen.sdk.imchat.push.PushHelper;
import com.bralefen.sdk.imchat.push.PushManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.PushMessage;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessReceiver extends Service {
    private final String logTag = BusinessReceiver.class
            .getSimpleName();
    private static volatile boolean registered = false;
    public BusinessReceiver() {
        if(!registered){
            if (!EventBusManager.isRegistered(this)) {
                EventBusManager.register(this);
            }
            registered = true;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(logTag, "onCreate:BusinessReceiver");
    }

    @Override
    @SuppressLint("NewApi")
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            LogUtils.d(logTag, "onStartCommand:intent:" +
                    intent + "flags:" + flags + "startId:" + startId);
            if (intent != null && intent.hasExtra("key8")) {
                Packet packet =
                        (Packet) intent.getSerializableExtra("key8");
                if(packet != null){
                    EventBusManager.post(packet);
                }
            }
        } catch (Exception e) {
        }
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        registered = false;
        if (EventBusManager.isRegistered(this)) {
            EventBusManager.unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Packet packet) {
        LogUtils.d(logTag, "onEventAsync:packet:" + packet);
        if(packet == null){
            return;
        }
        int appId = packet.getAppId();
        LogUtils.d(logTag, "BusinessReceiver onEventAsync appid:"+appId+", action:"+packet.getAction());
        if (packet.getAction() == 8) {
            AuthResultPacket restpacket = (AuthResultPacket) packet;
            String status = restpacket.getResult().toString();
            if (status
                    .equalsIgnoreCase("AuthFailed")) {
                PushHelper.getInstance().youkeInit();
            }
        }else if(packet.getAction() == 1){
            if(packet instanceof MessagePacket){
                MessagePacket got_msg =
                        (MessagePacket)packet;
                LogUtils
                        .d(logTag,
                                "onEventAsync:got_msg info_type:"
                                        + got_msg.getInfoType());
                if (got_msg.getInfoType().equalsIgnoreCase("chatroom")) {
                    handleChatPacket(packet);
                }
            }
        } else if (packet.getAction() == 4) {
            NetStatusPacket package_net_status =
                    (NetStatusPacket)packet;
            ConnectionState info = package_net_status
                    .getState();

            if (info != null) {
                if(info.equals(ConnectionState.AuthFailed)){
                    PushHelper.getInstance().init();
                }
                String status = info.toString();
                PushMessage msg = new PushMessage();
                    if (TextUtils.equals(status, "Disconnected")) {
                        PushHelper.getInstance().setConnected(false);
                        msg.action = 3;
                    } else if (TextUtils.equals(status, "Connected")) {
                        msg.action = 1;
                        PushHelper.getInstance().setConnected(true);
                    } else if (TextUtils.equals(status,
                            "LoggedInElsewhere")) {
                        msg.action = 2;
                    }
                dispatchPushMessage(msg);

            }
        }else{
            if (appId == AppIdConfig.AppId.getId()) {
                handleChatPacket(packet);
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        registered = false;
        return super.onUnbind(intent);
    }

    private void handleChatPacket(Packet packet) {
        if (packet != null) {
            if(PushHelper.getChatroomHelper() == null){
                PushHelper.getInstance().init();
                if(PushHelper.getChatroomHelper() == null){
                    return;
                }
            }
            List<ChatroomPacket> list =
                    PushHelper.getChatroomHelper().parse(packet);
            if(list == null || list.size() == 0){
                return;
            }
            for (int i = 0;i < list.size();i++){
                PushMessage msg = new PushMessage();
                ChatroomPacket chatPackage = list.get(i);
                if(chatPackage == null){
                }else if(chatPackage.getType() == 103){
                    JoinResponsePacket join = (JoinResponsePacket)chatPackage;
                    int errorCode = join.getErrorCode();
                    int count = join.getMemberCount();
                    byte[] joinuser = join.getJoinedUserData();
                    msg.roomId = join.getRoomId();
                    if(errorCode != 0){//加入失败
                        String jsonStr = new String(chatPackage.getData());
                        msg.errno = errorCode;
                        msg.errmsg = jsonStr;
                        LogUtils.d("chat", "join error = " + " - " + errorCode + " - " + jsonStr);
                        msg.action = 10001;
                        msg.content = "join room error";

                    }else{//加入成功
                        if(joinuser != null){
                            String join_who_json_str =
                                    new String(joinuser);
                            msg.action = 103;
                            msg.memberCount = count;
                            msg.content = join_who_json_str;
                        }
                    }
                }else if(chatPackage.getType() == 100){ //广播消息
                    BroadcastPacket broadPackage = (BroadcastPacket) chatPackage;
                    if(broadPackage != null && broadPackage.getPayload() != null){
                        String jsonStr = new String(broadPackage.getPayload());
                        msg.action = 100;
                        msg.sender = broadPackage.getSender();
                        msg.roomId = broadPackage.getRoomId();
                        msg.content = jsonStr;
                        msg.memberCount = broadPackage.getTotalMemberCount();
                        LogUtils.d("chat",
                                "msg.get_registered_user_cnt(); = "
                                        + broadPackage.getRegisteredUserCount());
                        LogUtils.d("chat", "msg.get_total_member_cnt(); = "
                                + broadPackage.getTotalMemberCount());
                    }
                }else if(chatPackage.getType() == 101||
                        chatPackage.getType() == 102){ //有人进、出，不处理
                }else if(chatPackage.getType() == 201){ //有人进
                    MemberJoinPacket join = (MemberJoinPacket) chatPackage;
                    msg.roomId = join.getRoomId();
                    msg.memberCount = join.getMemberCount();
                    msg.action = 201;
                    msg.content = join.getMembers();
                }else if(chatPackage.getType() == 202){ //有人出
                    MemberQuitPacket quit = (MemberQuitPacket) chatPackage;
                    msg.roomId = quit.getRoomId();
                    msg.memberCount = quit.getMemberCount();
                    msg.action = 202;
                    msg.content = quit.getMembers();
                }
                dispatchPushMessage(msg);
            }
        }
    }

    public void dispatchPushMessage(PushMessage message) {
        ChatBean chatBean = new ChatBean();
        if (chatBean.action == 0) {
            chatBean.action = message.action;
        }
        chatBean.errno = message.errno;
        chatBean.errmsg = message.errmsg;
        chatBean.roomId = message.roomId;
        chatBean.memberCount = message.memberCount;
        switch (message.action) {
            case 10001:
                chatBean.type = message.action;
                chatBean.roomId = message.roomId;
                break;
            case 1:
                chatBean.action = 1;
                chatBean.type = message.action;
                break;
            case 100:
            case 103:
                chatBean.type = message.action;
                LogUtils.d("chat", "message.content.toString() = " + message.content.toString());
                boolean result = chatBean.parse(message.content.toString());
                if (!result) {
                    return;
                }
                break;
            case 202:
                List<MemberInfo> array = (List<MemberInfo>) message.content;
                LogUtils.d("chat", "message.PAYLOAD_MEMBER_QUIT = " + message.content.toString());
                Iterator<MemberInfo> iter = array.iterator();
                while (iter.hasNext()) {
                    MemberInfo item = iter.next();
                    chatBean = new ChatBean();
                    chatBean.errno = message.errno;
                    chatBean.errmsg = message.errmsg;
                    chatBean.roomId = message.roomId;
                    chatBean.memberCount = message.memberCount;
                    chatBean.anchorBean.uid = item.getUid();
                    LogUtils.d("chat", "message.PAYLOAD_MEMBER_QUIT = " + chatBean.anchorBean.uid);
                    if(!TextUtils.isEmpty(chatBean.anchorBean.uid)) {
                        chatBean.action = 16;
                        PushManager.getInstance().sendPushOnMainThread(1, chatBean);
                    }
                }
                return;
            default:
                break;
        }
        PushManager.getInstance().sendPushOnMainThread(1, chatBean);
    }
}
