package com.bralefen.comm.chatroom;

import java.nio.charset.StandardCharsets;

/** The answer to a join: 0 or an error code, the room's member count and who is in it. */
public class JoinResponsePacket extends ChatroomPacket {
    private final int errorCode;
    private final int memberCount;
    private final byte[] joinedUserData;

    JoinResponsePacket(String roomId, String data, int errorCode, int memberCount, String joined) {
        super(TYPE_JOIN_RESPONSE, roomId, data);
        this.errorCode = errorCode;
        this.memberCount = memberCount;
        this.joinedUserData = joined == null ? null : joined.getBytes(StandardCharsets.UTF_8);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public byte[] getJoinedUserData() {
        return joinedUserData;
    }
}
