// Stand-in for LitePal's DataSupport (library not served on Maven Central): stores rows in SQLite,
// one table per entity class (named after its simple name) with one column per non-static field
// found by reflection, plus an "id" primary key that numbers rows 1, 2, 3... as they are added.
// Values always go to SQLite as bound parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.exceptions.DataSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataSupport {
    /** Row id of this object, 0 until it is saved or when it was not read from the database. */
    private long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, "id ASC", null);
    }

    /** The row added last, or null when the table is empty. */
    public static <T> T findLast(Class<T> modelClass) {
        List<T> rows = query(modelClass, "id DESC", "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int delete(Class<?> modelClass, long id) {
        synchronized (DataSupport.class) {
            SQLiteDatabase db = table(modelClass);
            return db.delete(quote(modelClass.getSimpleName()), "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * conditions[0] is an optional WHERE clause with ? placeholders, the rest are its values.
     * No conditions deletes every row.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        synchronized (DataSupport.class) {
            SQLiteDatabase db = table(modelClass);
            return db.delete(quote(modelClass.getSimpleName()), where, args);
        }
    }

    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (DataSupportException e) {
            return false;
        }
    }

    /** Inserts this object, or updates its row when it was saved or read before. */
    public void saveThrows() {
        synchronized (DataSupport.class) {
            try {
                SQLiteDatabase db = table(getClass());
                String name = quote(getClass().getSimpleName());
                ContentValues values = new ContentValues();
                for (Field field : columns(getClass())) {
                    putValue(values, field);
                }
                if (baseObjId > 0 && db.update(name, values, "id = ?",
                        new String[]{String.valueOf(baseObjId)}) > 0) {
                    return;
                }
                baseObjId = db.insertOrThrow(name, null, values);
            } catch (DataSupportException e) {
                throw e;
            } catch (Exception e) {
                throw new DataSupportException("save failed: " + e.getMessage(), e);
            }
        }
    }

    private static <T> List<T> query(Class<T> modelClass, String orderBy, String limit) {
        synchronized (DataSupport.class) {
            List<T> rows = new ArrayList<>();
            SQLiteDatabase db = table(modelClass);
            List<Field> fields = columns(modelClass);
            Cursor cursor = db.query(quote(modelClass.getSimpleName()), null, null, null, null, null,
                    orderBy, limit);
            try {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                while (cursor.moveToNext()) {
                    T row = constructor.newInstance();
                    ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                    for (Field field : fields) {
                        readValue(cursor, row, field);
                    }
                    rows.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new DataSupportException("cannot read " + modelClass.getSimpleName(), e);
            } finally {
                cursor.close();
            }
            return rows;
        }
    }

    /** Opens the database and creates the class's table if it does not exist yet. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        // The table is built on first use from the class's fields as they are then, and CREATE
        // TABLE IF NOT EXISTS never alters it afterwards. A field added to the class later gets no
        // column, so saveThrows() throws and save() returns false. LitePal instead creates and
        // upgrades its tables from the mapping and version in litepal.xml.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(modelClass.getSimpleName()))
                .append(" (id INTEGER PRIMARY KEY");
        for (Field field : columns(modelClass)) {
            Class<?> type = field.getType();
            String sqlType = type == String.class ? "TEXT"
                    : (type == float.class || type == double.class) ? "REAL" : "INTEGER";
            sql.append(", ").append(quote(field.getName())).append(' ').append(sqlType);
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    /** The stored fields: non-static fields of supported types below DataSupport. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Class<?> type = field.getType();
                // Only these six field types become columns. A field of any other type, such as a
                // Date field, which LitePal stores, or a reference to another model, which LitePal
                // maps as an association, is neither saved nor read back here.
                boolean supported = type == int.class || type == long.class || type == boolean.class
                        || type == String.class || type == float.class || type == double.class;
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()
                        && supported && !field.getName().equalsIgnoreCase("id")) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private void putValue(ContentValues values, Field field) throws IllegalAccessException {
        String key = field.getName();
        Class<?> type = field.getType();
        if (type == int.class) {
            values.put(key, field.getInt(this));
        } else if (type == long.class) {
            values.put(key, field.getLong(this));
        } else if (type == boolean.class) {
            values.put(key, field.getBoolean(this) ? 1 : 0);
        } else if (type == float.class) {
            values.put(key, field.getFloat(this));
        } else if (type == double.class) {
            values.put(key, field.getDouble(this));
        } else {
            values.put(key, (String) field.get(this));
        }
    }

    private static void readValue(Cursor cursor, Object row, Field field) throws IllegalAccessException {
        int index = cursor.getColumnIndex(field.getName());
        if (index < 0 || cursor.isNull(index)) {
            return;
        }
        Class<?> type = field.getType();
        if (type == int.class) {
            field.setInt(row, cursor.getInt(index));
        } else if (type == long.class) {
            field.setLong(row, cursor.getLong(index));
        } else if (type == boolean.class) {
            field.setBoolean(row, cursor.getInt(index) != 0);
        } else if (type == float.class) {
            field.setFloat(row, cursor.getFloat(index));
        } else if (type == double.class) {
            field.setDouble(row, cursor.getDouble(index));
        } else {
            field.set(row, cursor.getString(index));
        }
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }
}
