// Stand-in for LitePal 1.x (org.litepal:core), not served here: own code written from the app's
// callers. Maps a model class (subclass of DataSupport) to one table: table name is the lowercase
// simple class name, columns are the lowercase names of the non-static, non-transient fields of
// simple types (String, numbers, boolean, char) declared in the class and its superclasses below
// DataSupport, plus "id" INTEGER PRIMARY KEY AUTOINCREMENT. Other fields (List, objects) are not
// stored.
package org.litepal.tablemanager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class TableInfo {

    public static final String ID = "id";

    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<>();

    private final Class<?> modelClass;
    private final String tableName;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();

    private TableInfo(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.tableName = modelClass.getSimpleName().toLowerCase(Locale.US);
        Set<String> seen = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
             c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || !isSimpleType(f.getType())) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                String name = f.getName().toLowerCase(Locale.US);
                // "id" is the row id column; a subclass field hides a superclass one of the same name
                if (ID.equals(name) || !seen.add(name)) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
                columns.add(name);
            }
        }
    }

    public static synchronized TableInfo of(Class<?> modelClass) {
        TableInfo info = CACHE.get(modelClass);
        if (info == null) {
            info = new TableInfo(modelClass);
            CACHE.put(modelClass, info);
        }
        return info;
    }

    private static boolean isSimpleType(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class
                || t == Long.class || t == short.class || t == Short.class || t == byte.class
                || t == Byte.class || t == boolean.class || t == Boolean.class || t == float.class
                || t == Float.class || t == double.class || t == Double.class || t == char.class
                || t == Character.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    public String getTableName() {
        return tableName;
    }

    private String columnDef(int i) {
        Field f = fields.get(i);
        StringBuilder sb = new StringBuilder(columns.get(i)).append(' ').append(sqlType(f.getType()));
        Column column = f.getAnnotation(Column.class);
        if (column != null) {
            if (column.unique()) {
                sb.append(" UNIQUE");
            }
            if (!column.nullable()) {
                sb.append(" NOT NULL");
            }
            if (column.defaultValue().length() > 0) {
                // DDL takes no bound parameters; the value comes from the model's own annotation
                sb.append(" DEFAULT '").append(column.defaultValue().replace("'", "''")).append('\'');
            }
        }
        return sb.toString();
    }

    /**
     * Creates the table if it does not exist, and adds columns for fields that an older table
     * lacks.
     */
    public void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (int i = 0; i < fields.size(); i++) {
            sb.append(", ").append(columnDef(i));
        }
        db.execSQL(sb.append(')').toString());

        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        try {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            c.close();
        }
        for (int i = 0; i < fields.size(); i++) {
            if (!existing.contains(columns.get(i))) {
                // SQLite cannot add a UNIQUE column to an existing table, so only the plain type
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columns.get(i) + " "
                        + sqlType(fields.get(i).getType()));
            }
        }
    }

    /** The stored fields of a model as column values (row id not included). */
    public ContentValues toValues(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                String col = columns.get(i);
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(col);
                } else if (v instanceof String) {
                    values.put(col, (String) v);
                } else if (v instanceof Integer) {
                    values.put(col, (Integer) v);
                } else if (v instanceof Long) {
                    values.put(col, (Long) v);
                } else if (v instanceof Short) {
                    values.put(col, (Short) v);
                } else if (v instanceof Byte) {
                    values.put(col, (Byte) v);
                } else if (v instanceof Boolean) {
                    values.put(col, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Float) {
                    values.put(col, (Float) v);
                } else if (v instanceof Double) {
                    values.put(col, (Double) v);
                } else {
                    values.put(col, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * Builds a model from the cursor's current row with the class's no-argument constructor and
     * returns it with its row id.
     */
    public Object fromCursor(Cursor cursor, long[] rowId) {
        Object model;
        try {
            Constructor<?> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            model = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(modelClass.getName()
                    + " needs a no-argument constructor to be read from the database", e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        try {
            for (int i = 0; i < fields.size(); i++) {
                int index = cursor.getColumnIndex(columns.get(i));
                if (index < 0) {
                    continue;
                }
                Field f = fields.get(i);
                Class<?> t = f.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == String.class) {
                    f.set(model, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, cursor.getLong(index));
                } else if (t == short.class || t == Short.class) {
                    f.set(model, cursor.getShort(index));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(model, (byte) cursor.getInt(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, cursor.getInt(index) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(model, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, cursor.getDouble(index));
                } else {
                    String s = cursor.getString(index);
                    if (s.length() > 0) {
                        f.set(model, s.charAt(0));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        rowId[0] = cursor.getLong(cursor.getColumnIndex(ID));
        return model;
    }
}
