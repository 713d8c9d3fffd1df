package com.ccb.ccbnetpay.util;

/**
 * Stand-in for the CCB pay SDK's message reminder (payment SDK, can't be had here): hands the message to the
 * listener at once.
 */
public class SyncMessageReminder {

    public interface OnSyncMessageReceivedListener {
        void receivedMessage(int msgWhat, String result);
    }

    public SyncMessageReminder(int msgWhat, String result, OnSyncMessageReceivedListener listener) {
        if (listener != null) {
            listener.receivedMessage(msgWhat, result);
        }
    }
}
