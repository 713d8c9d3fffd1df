package com.bralefen.comm.chatroom;

import java.util.List;

/** Members left a room. */
public class MemberQuitPacket extends ChatroomPacket {
    private final int memberCount;
    private final List<MemberInfo> members;

    MemberQuitPacket(String roomId, String data, int memberCount, List<MemberInfo> members) {
        super(TYPE_MEMBER_QUIT, roomId, data);
        this.memberCount = memberCount;
        this.members = members;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }
}
