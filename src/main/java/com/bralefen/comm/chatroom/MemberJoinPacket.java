package com.bralefen.comm.chatroom;

import java.util.List;

/** Members came into a room. */
public class MemberJoinPacket extends ChatroomPacket {
    private final int memberCount;
    private final List<MemberInfo> members;

    MemberJoinPacket(String roomId, String data, int memberCount, List<MemberInfo> members) {
        super(TYPE_MEMBER_JOIN, roomId, data);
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
