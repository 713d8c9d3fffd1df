package com.walker.cheetah.core.util;

/** Stand-in for the cheetah library's argument checks (served by no registry). */
public final class Assert {
    private Assert() {
    }

    public static void notNull(Object value) {
        if (value == null) {
            throw new IllegalArgumentException("argument must not be null");
        }
    }
}
