package com.bralefen.comm.im.packet;

import java.nio.charset.StandardCharsets;

/** A message the server pushed; its info type names the service it belongs to ("chatroom"). */
public class MessagePacket extends Packet {
    private final String infoType;
    private final byte[] data;

    public MessagePacket(int appId, String infoType, byte[] data) {
        super(appId, ACTION_MESSAGE);
        this.infoType = infoType;
        this.data = data;
    }

    public String getInfoType() {
        return infoType;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MessagePacket{" + infoType + ", " + new String(data, StandardCharsets.UTF_8) + "}";
    }
}
