/*
 * Maps plain objects to SQLite rows and back by reflection. save and delete turn an object into
 * ContentValues through values(). Every query path goes through query(), which builds a new object
 * per row and fills its fields from columns of the same name. fields() decides which fields take
 * part and sqlType() gives their column types, and both the write and read sides use them, so
 * column names and field names stay in step. Each operation calls table() first, so a class's
 * table exists before it is written or read.
 */
package com.dallenix.merchant.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stores entities by reflection: one table per class simple name, made on first use, with
 * _id INTEGER PRIMARY KEY AUTOINCREMENT plus one column per non-static, non-transient field of
 * type String, int, long, double, float or boolean. Entities need a no-argument constructor.
 */
public class OpeHelper extends SQLiteOpenHelper implements IOpenHelper {

    public OpeHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
    }

    /**
     * Left empty because tables are created on demand by table(), the first time any operation
     * touches a class.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void save(Object obj) {
        getWritableDatabase().insert(table(obj.getClass()), null, values(obj));
    }

    @Override
    public void saveAll(Collection list) {
        for (Object obj : list) {
            save(obj);
        }
    }

    /**
     * Deletes every row whose columns all equal the object's fields.
     */
    @Override
    public void delete(Object obj) {
        // Matches on every stored field, not on _id. For an object with name "a" and count 3 the
        // clause is "name=? AND count=?" with args ["a", "3"]. A null name gives "name IS NULL AND
        // count=?" with args ["3"], because "=?" never matches NULL in SQL.
        ContentValues values = values(obj);
        List<String> clauses = new ArrayList<>();
        List<String> args = new ArrayList<>();
        for (String column : values.keySet()) {
            Object value = values.get(column);
            if (value == null) {
                clauses.add(column + " IS NULL");
            } else {
                clauses.add(column + "=?");
                args.add(String.valueOf(value));
            }
        }
        // Every matching row is removed, so if the same object was saved twice, one call deletes
        // both copies.
        getWritableDatabase().delete(table(obj.getClass()),
                clauses.isEmpty() ? null : TextUtils.join(" AND ", clauses), args.toArray(new String[0]));
    }

    @Override
    public void deleteAll(Collection list) {
        for (Object obj : list) {
            delete(obj);
        }
    }

    @Override
    public void clear(Class clazz) {
        getWritableDatabase().delete(table(clazz), null, null);
    }

    @Override
    public <T> T queryById(Class<T> clazz, Object id) {
        // The id is bound as text against _id. Rows come back ordered by _id, so the first match
        // is returned, or null when nothing matches.
        List<T> list = query(clazz, "_id=?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public <T> List<T> queryAll(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    @Override
    public <T> List<T> queryAll(Class<T> clazz, String whereClause) {
        // whereClause is used as raw SQL with no bound arguments; null returns every row.
        return query(clazz, whereClause, null, null);
    }

    @Override
    public <T> List<T> queryAll(Class<T> clazz, String whereClause, int limit) {
        return query(clazz, whereClause, null, String.valueOf(limit));
    }

    private <T> List<T> query(Class<T> clazz, String selection, String[] args, String limit) {
        List<T> list = new ArrayList<>();
        // Calling table() first means a class that was never saved still yields an empty list
        // instead of an error. All columns are fetched, lowest _id first.
        Cursor cursor = getReadableDatabase().query(table(clazz), null, selection, args, null, null, "_id", limit);
        try {
            // Fields and the constructor are looked up once per query, not once per row. A class
            // without a no-argument constructor fails here with NoSuchMethodException, which is
            // rethrown below as IllegalStateException.
            List<Field> fields = fields(clazz);
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T obj = constructor.newInstance();
                for (Field field : fields) {
                    // A field with no matching column, or whose column is NULL, is skipped and
                    // keeps the value the constructor gave it, for example 0 for an int or null
                    // for a String.
                    int i = cursor.getColumnIndex(field.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(obj, cursor.getString(i));
                    } else if (type == int.class) {
                        field.setInt(obj, cursor.getInt(i));
                    } else if (type == long.class) {
                        field.setLong(obj, cursor.getLong(i));
                    } else if (type == boolean.class) {
                        field.setBoolean(obj, cursor.getInt(i) != 0);
                    } else if (type == double.class) {
                        field.setDouble(obj, cursor.getDouble(i));
                    } else {
                        field.setFloat(obj, cursor.getFloat(i));
                    }
                }
                list.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Creates the class's table if it is not there yet and returns its name.
     */
    private String table(Class<?> clazz) {
        // Runs on every call, not only the first; IF NOT EXISTS turns the repeats into no-ops, and
        // a table that already exists keeps its columns. For class Item with String name and int
        // count the statement is CREATE TABLE IF NOT EXISTS Item (_id INTEGER PRIMARY KEY
        // AUTOINCREMENT, name TEXT, count INTEGER).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(clazz.getSimpleName())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields(clazz)) {
            sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
        }
        getWritableDatabase().execSQL(sql.append(')').toString());
        // Only the simple name is used, so classes with the same simple name in different packages
        // share one table.
        return clazz.getSimpleName();
    }

    private static ContentValues values(Object obj) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(obj.getClass())) {
                // field.get boxes primitives, so an int arrives as an Integer. A null String falls
                // through to the last branch and is stored as NULL.
                Object value = field.get(obj);
                if (value instanceof Boolean) {
                    // true is stored as 1 and false as 0, which matches the INTEGER column and the
                    // "!= 0" check in query().
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Only fields declared on the class itself are considered, never inherited ones. Any
            // type that sqlType() does not know, such as Integer, a List or another entity, is
            // left out.
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        } else if (type == double.class || type == float.class) {
            return "REAL";
        }
        return null;
    }
}
