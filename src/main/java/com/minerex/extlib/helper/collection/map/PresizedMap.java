package com.minerex.extlib.helper.collection.map;

import java.util.HashMap;

/** A HashMap sized for the number of entries it is made for. */
public class PresizedMap<K, V> extends HashMap<K, V> {

    public PresizedMap(int expectedSize) {
        super((int) (expectedSize / 0.75f) + 1);
    }
}
