package com.belvaza.ui.image;

import java.util.ArrayList;
import java.util.List;

/** Hands the pictures to open from the screen that has them to PhotoActivity. */
public final class PhotoDataHolder {

	private static List<ThumbViewInfo> thumbViewInfos = new ArrayList<ThumbViewInfo>();

	private PhotoDataHolder() {
	}

	public static void setThumbViewInfos(List<ThumbViewInfo> infos) {
		thumbViewInfos = new ArrayList<ThumbViewInfo>(infos);
	}

	static List<ThumbViewInfo> getThumbViewInfos() {
		return thumbViewInfos;
	}
}
