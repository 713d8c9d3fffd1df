package com.welsatix.utils;

/**
 * Run state of the image manager: nothing loaded, or a loaded image set.
 */
public enum MTRunState {
    RUN_NONE,
    RUN_INIT,
}
