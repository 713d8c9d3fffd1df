package com.welsatix.utils;

/**
 * Index windows: from is inside, to is not.
 */
public class RangeUtil {
    public static boolean isInRange(int value, int from, int to) {
        return value >= from && value < to;
    }
}
