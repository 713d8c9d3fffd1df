package com.bralefen.comm.chatroom;

import java.nio.charset.StandardCharsets;

/** One chat-room event read from a pushed message: its type (100 broadcast, 103 join answer, 201 in, 202 out). */
public class ChatroomPacket {
    public static final int TYPE_BROADCAST = 100;
    public static final int TYPE_JOIN_RESPONSE = 103;
    public static final int TYPE_MEMBER_JOIN = 201;
    public static final int TYPE_MEMBER_QUIT = 202;

    private final int type;
    private final String roomId;
    private final byte[] data;

    ChatroomPacket(int type, String roomId, String data) {
        this.type = type;
        this.roomId = roomId;
        this.data = data.getBytes(StandardCharsets.UTF_8);
    }

    public int getType() {
        return type;
    }

    public String getRoomId() {
        return roomId;
    }

    /** The event as the server sent it. */
    public byte[] getData() {
        return data;
    }
}
