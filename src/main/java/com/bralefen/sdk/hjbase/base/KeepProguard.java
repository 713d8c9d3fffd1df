package com.bralefen.sdk.hjbase.base;

/** Marks the SDK's classes that a shrinker must keep by name. */
public interface KeepProguard {
}
