package com.qihoo.livecloud.recorder.setting;

/**
 * Marks the settings handed to the native publisher.
 */
public interface BaseSettings {
}
