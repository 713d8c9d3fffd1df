/*
 * Keeps one record per package in a content provider table, reading and writing it through the
 * Context's ContentResolver with pkg_name as the lookup key. The writers (saveAppInfo,
 * setCreateShortcut and setFirstOpen) first query by name. They then update the matching row by
 * its id appended to the table URI, or insert a new row when nothing matches, and each write sets
 * update_time to the current time. The readers query by name and read one fixed index of
 * ProviderContract.AppInfoTable.COLUMNS, falling back to a default when no row matches or the
 * query throws. Most public methods are static synchronized and share the class lock, so within
 * one process they run one at a time.
 */
package com.minerex.comm.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.minerex.comm.utils.StringUtils2;
import com.minerex.extlib.client.core.ClientEnv;
import com.minerex.extlib.helper.log.Logger2;

// APK信息缓存
public class AppInfoStore {

    /**
     * 应用安装状态
     * <p>
     * 包名为空时返回 2；已安装且版本号不为 0 时返回 1；否则取数据库记录（无记录时为 2）
     */
    public static synchronized int getInstallStatus(Context context, String pkgName,
                                                    int apkVerCode) {
        // 2 is the result for an empty name, and for a package with no record that is either not
        // installed or was passed with apkVerCode 0.
        int status = 2;
        if (StringUtils2.isEmpty((CharSequence) pkgName)) {
            return status;
        }

        // A live install counts only when the caller passes a non-zero version code; with
        // apkVerCode 0, an installed package still falls through to the stored status.
        if (ClientEnv.getInstance().isAppInstalled(pkgName) && apkVerCode != 0) {
            status = 1;
        } else {
            String sql = "pkg_name = ?";
            String[] args = {pkgName};
            Cursor cs = null;
            try {
                cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sql, args, null);
                if (cs != null && cs.getCount() > 0) {
                    // Walking from the last row back to the first overwrites status on every pass,
                    // so the value kept is the first row's column 12, the index getAppInfo reads
                    // into setInstallStatus. Example: three matching rows are visited as 2, 1, 0,
                    // and row 0's value is returned.
                    cs.moveToLast();
                    do {
                        status = cs.getInt(12);
                    } while (cs.moveToPrevious());
                }
            } catch (Exception e) {
                // A failed query is only printed; status stays 2 unless a row had already been
                // read.
                e.printStackTrace();
            } finally {
                if (cs != null) {
                    cs.close();
                }
            }
            Logger2.debug("ContentValues", " LFL where , pkgName = " + pkgName + " , versionCode = " + apkVerCode + " , res = " + status);
        }
        return status;
    }

    /**
     * Fills cv from the bean, turning null or empty strings into "" and setting update_time to
     * now; the object returned is the same cv that was passed in. It puts no install-status,
     * first-open or shortcut keys, so saveAppInfo never writes those columns.
     */
    private static ContentValues toContentValues(ContentValues cv, AppInfo2 sdkCheckBean) {
        Long now = System.currentTimeMillis();
        cv.put("pkg_name", defaultIfEmpty(sdkCheckBean.getPkgName(), ""));
        cv.put("app_name", defaultIfEmpty(sdkCheckBean.getAppName(), ""));
        cv.put("icon_url", defaultIfEmpty(sdkCheckBean.getIconUrl(), ""));
        cv.put("apk_md5", defaultIfEmpty(sdkCheckBean.getApkMd5(), ""));
        cv.put("sign_md5", defaultIfEmpty(sdkCheckBean.getSignMd5(), ""));
        cv.put("apk_url", defaultIfEmpty(sdkCheckBean.getApkUrl(), ""));
        cv.put("apk_ver_code", sdkCheckBean.getApkVerCode());
        cv.put("apk_ver_name", defaultIfEmpty(sdkCheckBean.getApkVerName(), ""));
        cv.put("apk_size", sdkCheckBean.getApkSize());
        cv.put("apk_chan_name", defaultIfEmpty(sdkCheckBean.getApkChanName(), ""));
        cv.put("creat_icon_type", sdkCheckBean.getCreateIconType()); // 应用图标创建快捷方式
        cv.put("app_type", sdkCheckBean.getAppType());
        cv.put("is_install_open", sdkCheckBean.getInstallOpen());
        cv.put("update_time", now);
        return cv;
    }

    public static synchronized AppInfo2 getAppInfo(Context context, String packageName) {
        AppInfo2 app = null;

        String sql = null;
        String[] args = null;
        // With an empty name, selection and args stay null, so the query matches every row in the
        // table.
        if (!StringUtils2.isEmpty((CharSequence) packageName)) {
            sql = "pkg_name = ?";
            args = new String[]{packageName};
        }
        Cursor cs = null;
        try {
            // Sorting by update_time descending puts the newest record first, and the backward
            // walk below ends on that first row, so the result is the most recently updated match,
            // or null when none exists.
            cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sql, args,
                    "update_time desc");
            if (cs != null && cs.getCount() > 0) {
                cs.moveToLast();
                do {
                    // A new object is built for each row, and only the one built last, from row 0,
                    // is returned; indices 1 to 14 are read in the order of COLUMNS, and index 0
                    // is not read.
                    app = new AppInfo2();
                    app.setPkgName(cs.getString(1));
                    app.setAppName(cs.getString(2));
                    app.setIconUrl(cs.getString(3));
                    app.setApkMd5(cs.getString(4));
                    app.setSignMd5(cs.getString(5));
                    app.setApkUrl(cs.getString(6));
                    app.setApkVerCode(cs.getInt(7));
                    app.setApkVerName(cs.getString(8));
                    app.setApkSize(cs.getInt(9));
                    app.setApkChanName(cs.getString(10));

                    app.setCreateIconType(cs.getInt(11));
                    app.setInstallStatus(cs.getInt(12));
                    app.setInstallOpen(cs.getInt(13));
                    app.setFirstOpen(cs.getInt(14));
                } while (cs.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (Exception e) {
                }
            }
        }

        return app;
    }

    private static String defaultIfEmpty(String str, String defaultValue) {
        // Both null and "" return defaultValue; TextUtils.isEmpty alone already covers the null
        // case.
        return str == null || TextUtils.isEmpty(str) ? defaultValue : str;
    }

    /**
     * Updates or inserts the bean's fields, keyed by package name; returns false for a null bean,
     * an empty name or any exception, and true otherwise.
     */
    public static boolean saveAppInfo(Context context, AppInfo2 sdkCheckBean) {
        boolean flag = false;
        if (sdkCheckBean != null) {
            String pkgName = sdkCheckBean.getPkgName();
            if (!StringUtils2.isEmpty((CharSequence) pkgName)) {
                String sqlWhere = "pkg_name = ?";
                String[] args = {pkgName};
                Cursor cs = null;
                try {
                    cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sqlWhere, args, null);

                    ContentValues values = new ContentValues();
                    int id = 0;
                    if (cs != null && cs.getCount() > 0) {
                        cs.moveToLast();
                        // Column 0 is the row id; it is taken from the last matching row and
                        // appended to the table URI, so the update targets that single row rather
                        // than every row with this name.
                        id = cs.getInt(0);

                        values = toContentValues(values, sdkCheckBean);

                        Uri uri = Uri.withAppendedPath(ProviderContract.AppInfoTable.CONTENT_URI, "" + id);
                        context.getContentResolver().update(uri, values, null, null);
                    } else {
                        values = toContentValues(values, sdkCheckBean);
                        context.getContentResolver().insert(ProviderContract.AppInfoTable.CONTENT_URI, values);
                    }
                    // true means no exception was thrown, not that a row changed; the return
                    // values of update and insert are ignored.
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    flag = false;
                } finally {
                    if (cs != null) {
                        try {
                            cs.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        return flag;
    }

    /**
     * 创建图标类型，无记录时为 0
     */
    public static synchronized int getCreateIconType(Context context, String packageName) {
        int result = 0;

        String sqlWhere = "pkg_name = ?";
        // String.valueOf turns a null name into the text "null", so a null argument queries for
        // that literal instead of throwing.
        String[] args = {String.valueOf(packageName)};
        Cursor cs = null;
        try {
            cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sqlWhere, args, null);
            if (cs != null && cs.getCount() > 0) {
                cs.moveToLast();

                do {
                    // Column 11 is the index getAppInfo reads into setCreateIconType; as in
                    // getInstallStatus, the first row's value is kept.
                    result = cs.getInt(11);
                } while (cs.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return result;
    }

    public static synchronized boolean setCreateShortcut(Context context,
                                                         String packageName, int val) {
        boolean flag = false;
        // Only null is rejected; an empty name passes, and when nothing matches it inserts a row
        // whose pkg_name is "".
        if (packageName != null) {
            String sqlWhere = "pkg_name = ?";
            String[] args = {packageName};
            Cursor cs = null;
            try {
                cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sqlWhere, args, null);

                ContentValues values = new ContentValues();
                int id = 0;
                Long now = System.currentTimeMillis();
                if (cs != null && cs.getCount() > 0) {
                    cs.moveToLast();
                    id = cs.getInt(0);

                    // 是否创建桌面快捷方式
                    values.put("is_create_short", val);
                    values.put("update_time", now);

                    Uri uri = Uri.withAppendedPath(ProviderContract.AppInfoTable.CONTENT_URI, "" + id);
                    context.getContentResolver().update(uri, values, null, null);
                } else {
                    // The inserted row gets only pkg_name, is_create_short and update_time from
                    // this call; no other column is given a value here.
                    values.put("pkg_name", defaultIfEmpty(packageName, ""));

                    // 是否创建桌面快捷方式
                    values.put("is_create_short", val);
                    values.put("update_time", now);

                    context.getContentResolver().insert(ProviderContract.AppInfoTable.CONTENT_URI, values);
                }
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
                flag = false;
            } finally {
                if (cs != null) {
                    try {
                        cs.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return flag;
    }

    public static synchronized int getInstallOpen(Context context,
                                                  String packageName) {
        int result = 0;

        String sqlWhere = "pkg_name = ?";
        String[] args = {String.valueOf(packageName)};
        Cursor cs = null;
        try {
            cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sqlWhere, args, null);
            if (cs != null && cs.getCount() > 0) {
                cs.moveToLast();

                do {
                    // Column 13 is the index getAppInfo reads into setInstallOpen; 0 is returned
                    // when the package has no row or the query fails.
                    result = cs.getInt(13);
                } while (cs.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return result;
    }

    /**
     * set first open
     */
    public static synchronized boolean setFirstOpen(Context context, String packageName, int val) {
        boolean flag = false;
        if (packageName != null) {
            String sqlWhere = "pkg_name = ?";
            String[] args = {packageName};
            Cursor cs = null;
            try {
                cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sqlWhere, args, null);

                ContentValues values = new ContentValues();
                int id = 0;
                Long now = System.currentTimeMillis();
                if (cs != null && cs.getCount() > 0) {
                    cs.moveToLast();
                    id = cs.getInt(0);

                    // Follows the same query, then update-or-insert flow as setCreateShortcut, but
                    // writes is_first_open in place of is_create_short.
                    values.put("is_first_open", val);
                    values.put("update_time", now);

                    Uri uri = Uri.withAppendedPath(ProviderContract.AppInfoTable.CONTENT_URI, "" + id);
                    context.getContentResolver().update(uri, values, null, null);
                } else {
                    values.put("pkg_name", defaultIfEmpty(packageName, ""));

                    values.put("is_first_open", val);
                    values.put("update_time", now);

                    context.getContentResolver().insert(ProviderContract.AppInfoTable.CONTENT_URI, values);
                }
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
                flag = false;
            } finally {
                if (cs != null) {
                    try {
                        cs.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return flag;
    }

    /**
     * Reads column 14, the index getAppInfo maps to setFirstOpen; returns 0 when no row matches or
     * the query fails.
     */
    public static int getFirstOpen(Context context, String packageName) {
        int result = 0;

        String sqlWhere = "pkg_name = ?";
        String[] args = {String.valueOf(packageName)};
        Cursor cs = null;
        try {
            cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sqlWhere, args, null);
            if (cs != null && cs.getCount() > 0) {
                cs.moveToLast();

                do {
                    result = cs.getInt(14);
                } while (cs.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return result;
    }

    public static synchronized int getExtraFlag(Context context, String packageName) {
        int result = 0;

        String sqlWhere = "pkg_name = ?";
        String[] args = {String.valueOf(packageName)};
        Cursor cs = null;
        try {
            cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sqlWhere, args, null);
            if (cs != null && cs.getCount() > 0) {
                cs.moveToLast();

                do {
                    // Index 16 is not among the indices getAppInfo copies into the bean; 0 is
                    // returned when no row matches or the query fails.
                    result = cs.getInt(16);
                } while (cs.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return result;
    }

    public static String getApkChannel(Context context, String packageName) {
        // Returns null, not "", when no row matches; column 10 is the index getAppInfo maps to
        // setApkChanName.
        String result = null;

        String sqlWhere = "pkg_name = ?";
        String[] args = {String.valueOf(packageName)};
        Cursor cs = null;
        try {
            cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sqlWhere, args, null);
            if (cs != null && cs.getCount() > 0) {
                cs.moveToLast();

                do {
                    result = cs.getString(10);
                } while (cs.moveToPrevious());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
        }

        // The log line runs even when nothing was found, so a missing record prints as "null".
        Logger2.debug("LFL apk_channel", packageName + " = " + result);
        return result;
    }

    public static synchronized int deleteAppInfo(Context context, String pkgName) {
        if (StringUtils2.isEmpty((CharSequence) pkgName)) {
            // An empty name returns 0 before any query is made.
            return 0;
        }

        int results = 0;

        String sql = "pkg_name = ?";
        String[] args = {pkgName};
        Cursor cs = null;
        try {
            cs = context.getContentResolver().query(ProviderContract.AppInfoTable.CONTENT_URI, ProviderContract.AppInfoTable.COLUMNS, sql, args, null);
            // The count check lets delete run only after a matching row has been seen. The delete
            // uses the same selection, so it removes every row with this name and returns how many
            // were removed; an exception leaves results at 0.
            if (cs != null && cs.getCount() > 0) {
                cs.moveToLast();
                results = context.getContentResolver().delete(ProviderContract.AppInfoTable.CONTENT_URI, sql, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cs != null) {
                try {
                    cs.close();
                } catch (Exception e) {
                }
            }
        }
        return results;
    }
}
