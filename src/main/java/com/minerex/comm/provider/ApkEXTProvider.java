package com.minerex.comm.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.minerex.extlib.R;

import java.util.Arrays;
import java.util.List;

/**
 * The plug-in host's provider (content://<package>.provider.ApkEXTProvider): the tables of
 * ProviderContract in one database, whose name, version and SQL are the R.array resources.
 */
public class ApkEXTProvider extends ContentProvider {

    private static final List<String> TABLES = Arrays.asList("down_info", "apk_favorite", "app_info");
    private static final int[] UPDATES = {R.array.UPDATE_TABLE_SQL_V2, R.array.UPDATE_TABLE_SQL_V3,
            R.array.UPDATE_TABLE_SQL_V4, R.array.UPDATE_TABLE_SQL_V5, R.array.UPDATE_TABLE_SQL_V6};

    private SQLiteOpenHelper helper;

    static class Database extends SQLiteOpenHelper {
        private final Context context;

        Database(Context context, String[] info) {
            super(context, info[0], null, Integer.parseInt(info[1]));
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String sql : context.getResources().getStringArray(R.array.CREATE_TABLE_SQL)) {
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            for (int version = oldVersion + 1; version <= newVersion && version - 2 < UPDATES.length; version++) {
                for (String sql : context.getResources().getStringArray(UPDATES[version - 2])) {
                    db.execSQL(sql);
                }
            }
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Database(getContext(), getContext().getResources().getStringArray(R.array.DATABASE_INFO));
        return true;
    }

    /** The table a URI names; a row id as the last segment narrows the selection to it. */
    private static String table(Uri uri) {
        String table = uri.getPathSegments().get(0);
        if (!TABLES.contains(table)) {
            throw new IllegalArgumentException("unknown table " + uri);
        }
        return table;
    }

    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        return selection == null ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return helper.getWritableDatabase().delete(table(uri), where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }
}
