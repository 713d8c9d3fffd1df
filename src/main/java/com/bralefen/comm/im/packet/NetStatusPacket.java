package com.bralefen.comm.im.packet;

import com.bralefen.comm.im.ConnectionState;

/** The connection changed. */
public class NetStatusPacket extends Packet {
    private final ConnectionState state;

    public NetStatusPacket(int appId, ConnectionState state) {
        super(appId, ACTION_NET_STATUS);
        this.state = state;
    }

    public ConnectionState getState() {
        return state;
    }

    @Override
    public String toString() {
        return "NetStatusPacket{" + state + "}";
    }
}
