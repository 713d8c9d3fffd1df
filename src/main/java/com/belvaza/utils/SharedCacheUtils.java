package com.belvaza.utils;

import java.io.File;

import com.belvaza.support.SystemApplication;

/** The app's shared cache: the files it keeps in its cache folder (downloaded pictures and pages). */
public final class SharedCacheUtils {

	private SharedCacheUtils() {
	}

	public static void clear() {
		delete(SystemApplication.getInstance().getCacheDir(), false);
	}

	private static void delete(File file, boolean self) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		if (self) {
			file.delete();
		}
	}
}
