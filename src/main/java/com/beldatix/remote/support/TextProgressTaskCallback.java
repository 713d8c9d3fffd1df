package com.beldatix.remote.support;

/** A {@link TextTaskCallback} of a request that the screen waits on. */
public abstract class TextProgressTaskCallback<T> extends TextTaskCallback<T> {
}
