/*
 * Saves, finds and deletes app package records in the down_info table through the ContentResolver,
 * keyed by package name. saveApkInfo looks for rows with that name and either updates the last one
 * found, addressed by its _id, or inserts a new row, with toContentValues mapping the fields and
 * stamping update_time. queryByPkg reads rows back by position in DownInfoTable.COLUMNS, so that
 * array's order and these indexes must change together. Each method quotes the name with
 * DatabaseUtils.sqlEscapeString, catches and prints any exception, and closes its cursor in
 * finally.
 */
package com.minerex.comm.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.minerex.comm.provider.ProviderContract.TableColumns;
import com.minerex.comm.utils.StringUtils2;
import com.minerex.extlib.helper.log.Logger2;

public class ApkInfoHelper {
	
	/**
	 * 把apk包信息存入数据库，或者更新数据
	 */
	public static boolean saveApkInfo(Context ctx, ApkInfo info) {
		// Stays false for null info, an empty package name, or an exception during the query,
		// update or insert; becomes true once the update or insert returns, whatever row count it
		// reports.
		boolean result = false;
		if (null == info) {
			return result;
		}
		String pkgName = info.getPkgName();
		int verCode = info.getVerCode();
		if (!StringUtils2.isEmpty((CharSequence) pkgName)) {
			StringBuilder selection = new StringBuilder();
			// Package com.x gives pkg_name = 'com.x'; sqlEscapeString adds the quotes and doubles
			// inner ones, so it's becomes 'it''s'.
			selection.append(TableColumns.COLUMN_APK_PKG).append(" = ").append(DatabaseUtils.sqlEscapeString(pkgName));
			Cursor cur = null;
			try {
				cur = ctx.getContentResolver().query(ProviderContract.DownInfoTable.CONTENT_URI, ProviderContract.DownInfoTable.COLUMNS, selection.toString(),
						null, null);
				ContentValues vals = new ContentValues();
				if (null != cur && cur.getCount() > 0) {
					// With several matches only the last row the cursor holds is updated; column 0
					// is _ID because it leads DownInfoTable.COLUMNS.
					cur.moveToLast();
					int rowId = cur.getInt(0);
					vals = toContentValues(vals, info);
					// The id appended to CONTENT_URI addresses that single row, so no selection is
					// passed.
					ctx.getContentResolver().update(Uri.withAppendedPath(ProviderContract.DownInfoTable.CONTENT_URI, rowId + ""), vals, null, null);
				} else {
					vals = toContentValues(vals, info);
					ctx.getContentResolver().insert(ProviderContract.DownInfoTable.CONTENT_URI, vals);
				}
				Logger2.info("plugininit", "PluginInit.预下载接口apk信息数据入库成功");
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (null != cur) {
					try {
						cur.close();
					} catch (Exception e) {
					}
				}
			}
		}
		return result;
	}
	
	/**按包名和版本查找数据库并删除该包apk信息结果
	 */
	public static synchronized int deleteByPkgAndVersion(Context ctx, String pkgName, int verCode) {
		// Stays 0 for an empty name, no matching row or an exception; otherwise it is the count
		// the resolver's delete reports.
		int result = 0;
		StringBuilder selection = new StringBuilder();
		if (!StringUtils2.isEmpty((CharSequence) pkgName)) {
			selection.append(TableColumns.COLUMN_APK_PKG).append(" = ").append(DatabaseUtils.sqlEscapeString(pkgName)).append(" and ");
			// The version is compared as quoted text: com.x with verCode 3 gives pkg_name =
			// 'com.x' and apk_ver_code = '3'.
			selection.append(TableColumns.COLUMN_APK_VER_CODE).append(" = '").append(verCode).append("'");
			Cursor cur = null;
			try {
				cur = ctx.getContentResolver().query(ProviderContract.DownInfoTable.CONTENT_URI, ProviderContract.DownInfoTable.COLUMNS, selection.toString(),
						null, null);
				if (cur != null && cur.getCount() > 0) {
					cur.moveToLast();
					// Reuses the query's selection, so every matching row is deleted, not only the
					// one the cursor sits on.
					result = ctx.getContentResolver().delete(ProviderContract.DownInfoTable.CONTENT_URI, selection.toString(), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null) {
					try {
						cur.close();
						cur = null;
					} catch (Exception e) {
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 把apk信息填入ContentValues，空字符串字段以""代替
	 */
	private static ContentValues toContentValues(
            ContentValues result,
            ApkInfo info){
		// Taken on every save, update or insert alike, so update_time is refreshed each time;
		// queryByPkg sorts on it.
		Long updateTime = System.currentTimeMillis();
		result.put(
            TableColumns.COLUMN_APK_PKG,
            valueOrDefault(info.getPkgName(),""));
		result.put(
            TableColumns.COLUMN_APK_NAME,
            valueOrDefault(info.getAppName(), ""));
		result.put(
            TableColumns.COLUMN_APK_ICON_URL,
            valueOrDefault(info.getIconUrl(), ""));
		result.put(
            TableColumns.COLUMN_APK_ORG,
            valueOrDefault(info.getOrg(), ""));
		result.put(
            TableColumns.COLUMN_APK_URL,
            valueOrDefault(info.getApkUrl(), ""));
		// Numbers are stored as they are; only string fields get the "" default.
		result.put(
            TableColumns.COLUMN_APK_VER_CODE,
            info.getVerCode());
		result.put(
            TableColumns.COLUMN_APK_VER_NAME,
            valueOrDefault(info.getVerName(), ""));
		// Stored as decimal text and parsed back with Long.parseLong in queryByPkg.
		result.put(
            TableColumns.COLUMN_APK_SIZE,
            String.valueOf(info.getLength()));
		result.put(
            TableColumns.COLUMN_APK_CATE_NAME,
            valueOrDefault(info.getCateName(), ""));
		result.put(
            TableColumns.COLUMN_APK_INTRO,
            valueOrDefault(info.getIntro(), ""));
		result.put(
            TableColumns.COLUMN_APK_CHAN,
            valueOrDefault(info.getChannel(), ""));
		result.put(
            TableColumns.COLUMN_APK_SECURITY,
            info.getSecurityCheck());

		result.put(
            TableColumns.UPDATE_TIME,
            updateTime);

		result.put(
            TableColumns.COLUMN_APK_FILTER_INSTALL,
            info.getFilterInstall());

		result.put(
            TableColumns.COLUMN_APK_FILTER_WINDOW,
            info.getFilterWindow());

		result.put(
            TableColumns.COLUMN_APK_FITLER_NOTIFY,
            info.getFilterNotify());
		return result;
	}
	
	private static String valueOrDefault(String value, String def) {
		// Returns def for null and for "" alike.
		return value == null || TextUtils.isEmpty(value) ? def : value;
	}
	
	/**按包名去查找数据库，如果为有重复数据仅获取其中一条数据信息
	 */
	public static synchronized ApkInfo queryByPkg(Context ctx, String pkgName) {
		StringBuilder selection = new StringBuilder();
		// With an empty name the selection string stays empty and the query has no package
		// condition.
		if (!StringUtils2.isEmpty((CharSequence) pkgName)) {
			selection.append(TableColumns.COLUMN_APK_PKG).append(" = ").append(DatabaseUtils.sqlEscapeString(pkgName));
		}
		Cursor cur = null;
		ApkInfo info = null;
		try {
			cur = ctx.getContentResolver().query(ProviderContract.DownInfoTable.CONTENT_URI, ProviderContract.DownInfoTable.COLUMNS, selection.toString(),
					null, TableColumns.UPDATE_TIME + " desc");
			if (null != cur && cur.getCount() > 0) {
				// Rows arrive newest update_time first; the loop starts at the last row and walks
				// back to the first, overwriting info each time, so the newest row is returned:
				// with times 300, 200, 100 it builds 100, then 200, and ends on 300.
				cur.moveToLast();
				do {
					info = new ApkInfo();
					// Indexes 1 to 15 follow DownInfoTable.COLUMNS; index 16, update_time, is not
					// read.
					info.setPkgName(cur.getString(1));
					info.setAppName(cur.getString(2));
					info.setIconUrl(cur.getString(3));
					info.setOrg(cur.getString(4));
					info.setApkUrl(cur.getString(5));
					info.setVerCode(cur.getInt(6));
					info.setVerName(cur.getString(7));
					try {
						// A null or non-numeric size throws NumberFormatException, which leaves
						// the length unset while the remaining fields are still read.
						info.setLength(Long.parseLong(cur.getString(8)));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					info.setCateName(cur.getString(9));
					info.setIntro(cur.getString(10));
					info.setChannel(cur.getString(11));
					info.setSecurityCheck(cur.getInt(12));
					info.setFilterInstall(cur.getInt(13));
					info.setFilterWindow(cur.getInt(14));
					info.setFilterNotify(cur.getInt(15));
				} while (cur.moveToPrevious());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				try {
					cur.close();
					cur = null;
				} catch (Exception e) {
				}
			}
		}
		// Null when nothing matched or the query threw.
		return info;
	}
	
}
