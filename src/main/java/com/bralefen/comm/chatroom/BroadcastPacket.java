package com.bralefen.comm.chatroom;

import java.nio.charset.StandardCharsets;

/** A message to everyone in a room. */
public class BroadcastPacket extends ChatroomPacket {
    private final String sender;
    private final byte[] payload;
    private final int totalMemberCount;
    private final int registeredUserCount;

    BroadcastPacket(String roomId, String data, String sender, String payload, int totalMemberCount, int registeredUserCount) {
        super(TYPE_BROADCAST, roomId, data);
        this.sender = sender;
        this.payload = payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
        this.totalMemberCount = totalMemberCount;
        this.registeredUserCount = registeredUserCount;
    }

    public String getSender() {
        return sender;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public int getRegisteredUserCount() {
        return registeredUserCount;
    }
}
