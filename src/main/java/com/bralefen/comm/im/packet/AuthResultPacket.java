package com.bralefen.comm.im.packet;

/** The answer of the IM login. */
public class AuthResultPacket extends Packet {
    public enum Result { AuthOk, AuthFailed }

    private final Result result;

    public AuthResultPacket(int appId, Result result) {
        super(appId, ACTION_AUTH_RESULT);
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "AuthResultPacket{" + result + "}";
    }
}
