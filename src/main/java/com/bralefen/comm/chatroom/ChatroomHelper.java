package com.bralefen.comm.chatroom;

import android.content.Context;

import com.bralefen.comm.common.AccountInfo;
import com.bralefen.comm.common.ImLog;
import com.bralefen.comm.im.api.ImService;
import com.bralefen.comm.im.packet.MessagePacket;
import com.bralefen.comm.im.packet.Packet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The chat-room service of the IM client: joins and leaves rooms, and reads the room events the server pushes. */
public class ChatroomHelper {
    public static final String INFO_TYPE = "chatroom";

    private final ImService imService;

    public ChatroomHelper(Context context, AccountInfo account, int appId) {
        imService = new ImService(context, account, appId);
    }

    public ImService getImService() {
        return imService;
    }

    /** Asks to join; the answer comes as a JoinResponsePacket. Returns the request's number, or -1 when it could not be sent. */
    public long joinChatroom(String roomId) {
        return roomCall("join", roomId);
    }

    public long quitChatroom(String roomId) {
        return roomCall("quit", roomId);
    }

    private long roomCall(String method, String roomId) {
        try {
            JSONObject answer = imService.request(method, "roomid", roomId);
            return answer.optInt("errno", -1) == 0 ? answer.optLong("sn", -1) : -1;
        } catch (Exception e) {
            ImLog.i(method + " " + roomId + " failed: " + e);
            return -1;
        }
    }

    /** The chat-room events in a pushed packet; empty for any other packet. */
    public List<ChatroomPacket> parse(Packet packet) {
        if (!(packet instanceof MessagePacket) || !INFO_TYPE.equalsIgnoreCase(((MessagePacket) packet).getInfoType())) {
            return Collections.emptyList();
        }
        List<ChatroomPacket> list = new ArrayList<>();
        String text = new String(((MessagePacket) packet).getData(), StandardCharsets.UTF_8);
        try {
            JSONObject event = new JSONObject(text);
            String roomId = event.optString("roomid");
            int memberCount = event.optInt("membercount");
            switch (event.optInt("type")) {
                case ChatroomPacket.TYPE_BROADCAST:
                    list.add(new BroadcastPacket(roomId, text, event.optString("sender"), event.optString("payload"),
                            memberCount, event.optInt("registered")));
                    break;
                case ChatroomPacket.TYPE_JOIN_RESPONSE:
                    list.add(new JoinResponsePacket(roomId, text, event.optInt("errno"), memberCount,
                            event.has("joined") ? event.optString("joined") : null));
                    break;
                case ChatroomPacket.TYPE_MEMBER_JOIN:
                    list.add(new MemberJoinPacket(roomId, text, memberCount, members(event)));
                    break;
                case ChatroomPacket.TYPE_MEMBER_QUIT:
                    list.add(new MemberQuitPacket(roomId, text, memberCount, members(event)));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ImLog.i("bad chatroom event: " + text);
        }
        return list;
    }

    private static List<MemberInfo> members(JSONObject event) {
        List<MemberInfo> members = new ArrayList<>();
        JSONArray array = event.optJSONArray("members");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject member = array.optJSONObject(i);
            members.add(new MemberInfo(member == null ? array.optString(i) : member.optString("uid")));
        }
        return members;
    }
}
