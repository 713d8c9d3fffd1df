package com.bralefen.comm.im;

/** The IM connection as the client reports it in a NetStatusPacket. */
public enum ConnectionState {
    Connecting, Connected, Disconnected, LoggedInElsewhere, AuthFailed
}
