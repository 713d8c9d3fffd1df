package net.drarara.pay.utils;

import android.content.Context;

/**
 * 按名字查资源id。
 */
public class ResourceUtil {
	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutId(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getId(Context context, String name) {
		return getViewId(context, name);
	}

	public static int getStringId(Context context, String name) {
		return get(context, name, "string");
	}
}
