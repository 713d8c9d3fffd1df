/*
 * Tracks one sender's run of a gift as a queue of consecutive integer indices, identified by a key
 * built from the sender uid, the gift's repeatId and its giftid. extendTo grows the queue up to a
 * new index and next consumes from its head. equals and both match methods compare only keys,
 * never the queued indices.
 */
package com.bralefen.sdk.liveinteract.gift.bean;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;

import java.util.LinkedList;

public class GiftSequence {
    public final AuthorBean sender;
    public final GiftBean gift;
    private final LinkedList<Integer> indices = new LinkedList<>();

    public GiftSequence(AuthorBean sender, GiftBean gift) {
        this.sender = sender;
        this.gift = gift;
    }

    private static String keyOf(ChatBean chat) {
        return new GiftSequence(chat.sender, chat.giftInfo).key();
    }

    public String key() {
        return sender.uid + gift.relativeInfo.repeatId + gift.giftid;
    }

    /**
     * The first index is queued alone. After that, every integer after the current tail up to i is
     * appended, so with tail 3, extendTo(6) adds 4, 5 and 6. An i at or below the tail adds
     * nothing.
     */
    public void extendTo(int i) {
        if (indices.size() == 0) {
            indices.add(i);
        } else {
            int last = indices.peekLast();
            for (int j = last + 1; j <= i; j++) {
                indices.add(j);
            }
        }
    }

    public boolean matchesChat(ChatBean chat) {
        return keyOf(chat).equals(key());
    }

    public boolean matchesSequence(GiftSequence sequence) {
        return sequence != null && sequence.key().equals(key());
    }

    /**
     * Removes and returns the head index, or null once the queue is empty.
     */
    public Integer next() {
        return indices.poll();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof GiftSequence) {
            return ((GiftSequence) o).key().equals(key());
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Integer index : indices) {
            sb.append(index).append(",");
        }
        return sender.nickname + "-" + gift.giftname + "-" + sb.toString();
    }
}
