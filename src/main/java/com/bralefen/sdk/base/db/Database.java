package com.bralefen.sdk.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralefen.sdk.base.db.exception.DbException;
import com.bralefen.sdk.base.db.query.Selector;
import com.bralefen.sdk.base.db.query.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The SDK's store of plain objects: one table a class, named as the class, one column a field of a simple
 * type; a field _id or id is the key, numbered by the database when it is 0 (saving an entity whose key is set
 * replaces its row). Tables are made on first use.
 */
public class Database {

    public interface UpgradeListener {
        void onUpgrade(Database db, int oldVersion, int newVersion);
    }

    public static class Config {
        private final Context context;
        private String name = "app.db";
        private int version = 1;
        private UpgradeListener upgradeListener;

        public Config(Context context) {
            this.context = context;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setUpgradeListener(UpgradeListener upgradeListener) {
            this.upgradeListener = upgradeListener;
        }
    }

    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();
    private boolean debug;

    private Database(final Config config) {
        db = new SQLiteOpenHelper(config.context, config.name, null, config.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (config.upgradeListener != null) {
                    config.upgradeListener.onUpgrade(new Database(db), oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    private Database(SQLiteDatabase db) {
        this.db = db;
    }

    public static Database create(Config config) {
        return new Database(config);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void execSql(String sql) throws DbException {
        try {
            log(sql);
            db.execSQL(sql);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void save(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            table(type);
            ContentValues values = new ContentValues();
            Field key = keyField(type);
            for (Field field : columns(type)) {
                if (field == key && isAutoKey(entity, field)) {
                    continue;
                }
                put(values, field.getName(), field.get(entity));
            }
            long row = db.insertWithOnConflict(type.getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (row == -1) {
                throw new IllegalStateException("insert into " + type.getSimpleName() + " failed");
            }
            if (key != null && isAutoKey(entity, key)) {
                if (key.getType() == int.class || key.getType() == Integer.class) {
                    key.set(entity, (int) row);
                } else {
                    key.set(entity, row);
                }
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (entities == null) {
            return;
        }
        db.beginTransaction();
        try {
            for (Object entity : entities) {
                save(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the entity's row by its key. */
    public void delete(Object entity) throws DbException {
        try {
            Class<?> type = entity.getClass();
            table(type);
            Field key = keyField(type);
            if (key == null) {
                throw new IllegalArgumentException(type.getSimpleName() + " has no id");
            }
            db.delete(type.getSimpleName(), "\"" + key.getName() + "\" = ?", new String[] {String.valueOf(key.get(entity))});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        try {
            table(type);
            db.delete(type.getSimpleName(), where == null ? null : where.toSql(), where == null ? null : where.args());
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(List<?> entities) throws DbException {
        if (entities != null) {
            for (Object entity : entities) {
                delete(entity);
            }
        }
    }

    public void dropTable(Class<?> type) throws DbException {
        execSql("DROP TABLE IF EXISTS \"" + type.getSimpleName() + "\"");
        tables.remove(type);
    }

    public long count(Selector selector) throws DbException {
        WhereBuilder where = selector.getWhere();
        try {
            table(selector.getEntityType());
            try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM \"" + selector.getEntityType().getSimpleName() + "\""
                    + (where == null ? "" : " WHERE " + where.toSql()), where == null ? null : where.args())) {
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> queryAll(Class<T> type) throws DbException {
        return query(Selector.from(type));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> query(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        WhereBuilder where = selector.getWhere();
        List<T> list = new ArrayList<>();
        try {
            table(type);
            List<Field> fields = columns(type);
            try (Cursor cursor = db.query(type.getSimpleName(), null, where == null ? null : where.toSql(),
                    where == null ? null : where.args(), null, null, null)) {
                while (cursor.moveToNext()) {
                    T entity = type.getDeclaredConstructor().newInstance();
                    for (Field field : fields) {
                        int column = cursor.getColumnIndex(field.getName());
                        if (column >= 0 && !cursor.isNull(column)) {
                            read(cursor, column, field, entity);
                        }
                    }
                    list.add(entity);
                }
            }
            return list;
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void table(Class<?> type) throws DbException {
        if (tables.contains(type)) {
            return;
        }
        Field key = keyField(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(type.getSimpleName()).append("\" (");
        boolean first = true;
        for (Field field : columns(type)) {
            sql.append(first ? "" : ", ").append('"').append(field.getName()).append("\" ").append(sqlType(field.getType()));
            if (field == key) {
                sql.append(field.getType() == String.class ? " PRIMARY KEY" : " PRIMARY KEY AUTOINCREMENT");
            }
            first = false;
        }
        execSql(sql.append(')').toString());
        tables.add(type);
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field keyField(Class<?> type) {
        for (Field field : columns(type)) {
            if ("_id".equals(field.getName()) || "id".equals(field.getName())) {
                return field;
            }
        }
        return null;
    }

    private static boolean isAutoKey(Object entity, Field key) throws IllegalAccessException {
        Object value = key.get(entity);
        return value instanceof Number && ((Number) value).longValue() == 0;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == long.class || t == short.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Number) {
            if (value instanceof Double || value instanceof Float) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        } else {
            values.put(column, value.toString());
        }
    }

    private static void read(Cursor cursor, int column, Field field, Object entity) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (t == String.class) {
            field.set(entity, cursor.getString(column));
        } else if (t == int.class || t == Integer.class) {
            field.set(entity, cursor.getInt(column));
        } else if (t == long.class || t == Long.class) {
            field.set(entity, cursor.getLong(column));
        } else if (t == short.class) {
            field.set(entity, cursor.getShort(column));
        } else if (t == boolean.class || t == Boolean.class) {
            field.set(entity, cursor.getInt(column) != 0);
        } else if (t == double.class || t == Double.class) {
            field.set(entity, cursor.getDouble(column));
        } else if (t == float.class || t == Float.class) {
            field.set(entity, cursor.getFloat(column));
        }
    }

    private void log(String sql) {
        if (debug) {
            Log.d("Database", sql);
        }
    }
}
