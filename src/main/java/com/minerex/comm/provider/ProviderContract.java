/*
 * Names the columns and content URIs of three tables served by one provider, whose authority is
 * the host package name plus .provider.ApkEXTProvider. The tables share the TableColumns names,
 * including _ID from BaseColumns. Each table class lists its projection in COLUMNS, and callers
 * read cursor columns by position in that array, so reordering it shifts every index they use.
 */
package com.minerex.comm.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.minerex.extlib.client.core.ClientEnv;

public final class ProviderContract {

	/**
	 * Column names shared by all three tables; a class implementing this interface uses them
	 * unqualified.
	 */
	public interface TableColumns extends BaseColumns {
		/** apk包名 */
		String COLUMN_APK_PKG = "pkg_name";
		/** apk应用名 */
		String COLUMN_APK_NAME = "app_name";
		/** apk图标url */
		String COLUMN_APK_ICON_URL = "icon_url";
		/** 包来源描述 */
		String COLUMN_APK_ORG = "apk_org";
		/**apk下载地址*/
		String COLUMN_APK_URL = "apk_url";
		/**版本号*/
		String COLUMN_APK_VER_CODE = "apk_ver_code";
		/**版本名*/
		String COLUMN_APK_VER_NAME = "apk_ver_name";
		/**apk大小*/
		String COLUMN_APK_SIZE = "apk_size";
		/**apk类型*/
		String COLUMN_APK_CATE_NAME = "cate_name";
		/**apk介绍*/
		String COLUMN_APK_INTRO = "intro";
		/**apk渠道号*/
		String COLUMN_APK_CHAN = "pkg_chan_code";
		/** 安全校验 */
		String COLUMN_APK_SECURITY = "security_check";
		/**更新时间*/
		String UPDATE_TIME = "update_time";
		
		/**
		 * These three columns hold ApkInfo's int filter values.
		 */
		String COLUMN_APK_FILTER_INSTALL = "apk_filter_install";
		
		String COLUMN_APK_FILTER_WINDOW = "apk_filter_window";
		
		String COLUMN_APK_FITLER_NOTIFY = "apk_fitler_notify";
		
	}
	/**
	 * COLUMNS puts _ID at 0, the package name at 1 and the three filter columns at 13 to 15, with
	 * update_time last at 16; ApkInfoHelper reads exactly these positions.
	 */
	public static final class DownInfoTable implements TableColumns {
		
		/**预下载apk信息表*/
		public static final String[] COLUMNS = new String[] { TableColumns._ID, COLUMN_APK_PKG,
                COLUMN_APK_NAME, COLUMN_APK_ICON_URL, COLUMN_APK_ORG, COLUMN_APK_URL,COLUMN_APK_VER_CODE,
                COLUMN_APK_VER_NAME, COLUMN_APK_SIZE, COLUMN_APK_CATE_NAME, COLUMN_APK_INTRO,
                COLUMN_APK_CHAN,COLUMN_APK_SECURITY, COLUMN_APK_FILTER_INSTALL, COLUMN_APK_FILTER_WINDOW,
                COLUMN_APK_FITLER_NOTIFY, UPDATE_TIME};
		
		public static final Uri CONTENT_URI = Uri.parse("content://" + ClientEnv.getInstance().getPackageName() +
                ".provider.ApkEXTProvider/" + "down_info");

	}
	
	/**
	 * COLUMNS names constants declared further down, which works since they are compile-time
	 * string constants; here is_create_short sits at 13, is_install_open at 14, update_time at 15
	 * and is_first_open at 16.
	 */
	public static final class FavoriteTable implements TableColumns {
		
		/**apk收藏表*/
		public static final String[] COLUMNS = new String[] { _ID, COLUMN_APK_PKG,
                COLUMN_APK_NAME, COLUMN_APK_ICON_URL, FavoriteTable.COLUMN_APK_MD5, FavoriteTable.COLUMN_APK_SIGN_MD5, COLUMN_APK_URL, COLUMN_APK_VER_CODE,
                COLUMN_APK_VER_NAME, COLUMN_APK_SIZE, FavoriteTable.COLUMN_APK_CHAN_NAME, FavoriteTable.COLUMN_APK_ICON_TYPE,
                FavoriteTable.COLUMN_APK_TYPE, FavoriteTable.COLUMN_IS_CREATE_SHORTCUT, FavoriteTable.COLUMN_IS_INSTALL_OPEN, UPDATE_TIME, FavoriteTable.COLUMN_IS_FIRST_OPEN };
		
		public static final Uri CONTENT_URI = Uri.parse("content://" + ClientEnv.getInstance().getPackageName() +
                ".provider.ApkEXTProvider/" + "apk_favorite");

		/**
		 * These constants are also used in AppInfoTable's COLUMNS.
		 */
		public static final String COLUMN_APK_MD5 = "apk_md5";
		
		public static final String COLUMN_APK_SIGN_MD5 = "sign_md5";
		public static final String COLUMN_APK_CHAN_NAME = "apk_chan_name";
		//桌面图标类型
		public static final String COLUMN_APK_ICON_TYPE = "creat_icon_type";
		//应用类型
		public static final String COLUMN_APK_TYPE = "app_type";
		public static final String COLUMN_IS_CREATE_SHORTCUT = "is_create_short";
		/**安装后打开*/
		public static final String COLUMN_IS_INSTALL_OPEN = "is_install_open";
		/**是否首次打开*/
		public static final String COLUMN_IS_FIRST_OPEN = "is_first_open";
		
	}
	
	/**
	 * Plug-in apps the host has handled: one row per package; AppInfoStore reads the columns by
	 * their index in COLUMNS.
	 */
	public static final class AppInfoTable implements TableColumns {

		/**
		 * Same columns as FavoriteTable in another order: is_install_open at 13, is_first_open at
		 * 14, update_time at 15 and is_create_short at 16, so indexes from one table don't carry
		 * over to the other.
		 */
		public static final String[] COLUMNS = new String[] { _ID, COLUMN_APK_PKG, COLUMN_APK_NAME, COLUMN_APK_ICON_URL,
                FavoriteTable.COLUMN_APK_MD5, FavoriteTable.COLUMN_APK_SIGN_MD5, COLUMN_APK_URL, COLUMN_APK_VER_CODE,
                COLUMN_APK_VER_NAME, COLUMN_APK_SIZE, FavoriteTable.COLUMN_APK_CHAN_NAME, FavoriteTable.COLUMN_APK_ICON_TYPE,
                FavoriteTable.COLUMN_APK_TYPE, FavoriteTable.COLUMN_IS_INSTALL_OPEN, FavoriteTable.COLUMN_IS_FIRST_OPEN,
                UPDATE_TIME, FavoriteTable.COLUMN_IS_CREATE_SHORTCUT };

		/**
		 * Same authority as the other tables; only the last path segment, app_info, differs.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + ClientEnv.getInstance().getPackageName() +
                ".provider.ApkEXTProvider/" + "app_info");
	}

}
