package com.belvaza.im.util;

import com.quanotra.MobileCampus.zzu.R;

/** The stock avatars shown for users without a picture of their own. */
public final class AvatarIcons {
	public static final int[] ICONS = {R.drawable.icon_default_avator, R.drawable.icon_male, R.drawable.icon_femal};

	private AvatarIcons() {
	}

	/** count indexes into ICONS, picked from the seed so that one seed always gets the same avatars. */
	public static int[] getIndex(int count, long seed) {
		int[] index = new int[count];
		for (int i = 0; i < count; i++) {
			index[i] = (int) ((seed + i) % ICONS.length);
		}
		return index;
	}
}
