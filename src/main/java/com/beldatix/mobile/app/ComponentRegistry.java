package com.beldatix.mobile.app;

/** Where the application registers its own components as beans. */
public interface ComponentRegistry {

	<T> void register(Class<T> type, T component);
}
