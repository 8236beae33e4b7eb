// Stand-in for LitePal 1.x (org.litepal:core), not served here: own code written from the app's
// callers. Maps a model class (subclass of DataSupport) to one table: table name is the lowercase
// simple class name, columns are the lowercase names of the non-static, non-transient fields of
// simple types (String, numbers, boolean, char) declared in the class and its superclasses below
// DataSupport, plus "id" INTEGER PRIMARY KEY AUTOINCREMENT. A List<String> field is kept, in
// order, in its own table "<table>_<field>" (columns: the field name, "<table>_id"), as LitePal
// keeps generic collections. Other fields (objects, other collections) are not stored.
package org.litepal.tablemanager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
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
    /** List<String> fields, each with its own table. */
    private final List<Field> listFields = new ArrayList<>();

    private TableInfo(Class<?> modelClass) {
        this.modelClass = modelClass;
        this.tableName = modelClass.getSimpleName().toLowerCase(Locale.US);
        Set<String> seen = new HashSet<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class;
             c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                if (isStringList(f) && seen.add(f.getName().toLowerCase(Locale.US))) {
                    f.setAccessible(true);
                    listFields.add(f);
                    continue;
                }
                if (!isSimpleType(f.getType())) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                // A model field named id gets no column, and neither save() nor fromCursor ever
                // sets it from the row id in this stub; LitePal fills such an id field with the
                // row id after saving and reading.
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

    /**
     * java.util.Date and byte[] fields get no column in this stub and are silently not stored,
     * while LitePal stores a Date as an integer timestamp and byte[] as a blob.
     */
    private static boolean isSimpleType(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class
                || t == Long.class || t == short.class || t == Short.class || t == byte.class
                || t == Byte.class || t == boolean.class || t == Boolean.class || t == float.class
                || t == Float.class || t == double.class || t == Double.class || t == char.class
                || t == Character.class;
    }

    private static boolean isStringList(Field f) {
        if (f.getType() != List.class || !(f.getGenericType() instanceof ParameterizedType)) {
            return false;
        }
        Type[] args = ((ParameterizedType) f.getGenericType()).getActualTypeArguments();
        return args.length == 1 && args[0] == String.class;
    }

    private String listTable(Field f) {
        return tableName + "_" + f.getName().toLowerCase(Locale.US);
    }

    private String ownerColumn() {
        return tableName + "_id";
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
        // Columns are only ever added here, so a column whose field was removed stays in the
        // table, while LitePal drops such columns when the version in litepal.xml goes up.
        for (int i = 0; i < fields.size(); i++) {
            if (!existing.contains(columns.get(i))) {
                // SQLite cannot add a UNIQUE column to an existing table, so only the plain type
                db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columns.get(i) + " "
                        + sqlType(fields.get(i).getType()));
            }
        }
        for (Field f : listFields) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + listTable(f) + " (" + f.getName().toLowerCase(Locale.US)
                    + " TEXT, " + ownerColumn() + " INTEGER)");
        }
    }

    /** Replaces the stored List<String> values of the model's row. */
    public void saveLists(SQLiteDatabase db, Object model, long rowId) {
        try {
            for (Field f : listFields) {
                db.delete(listTable(f), ownerColumn() + "=?", new String[]{String.valueOf(rowId)});
                List<?> list = (List<?>) f.get(model);
                if (list == null) {
                    continue;
                }
                for (Object v : list) {
                    ContentValues values = new ContentValues();
                    values.put(f.getName().toLowerCase(Locale.US), (String) v);
                    values.put(ownerColumn(), rowId);
                    db.insert(listTable(f), null, values);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets the model's List<String> fields from the rows stored for it (in saved order). */
    public void loadLists(SQLiteDatabase db, Object model, long rowId) {
        try {
            for (Field f : listFields) {
                List<String> list = new ArrayList<>();
                Cursor c = db.query(listTable(f), new String[]{f.getName().toLowerCase(Locale.US)},
                        ownerColumn() + "=?", new String[]{String.valueOf(rowId)}, null, null, "rowid");
                try {
                    while (c.moveToNext()) {
                        list.add(c.getString(0));
                    }
                } finally {
                    c.close();
                }
                f.set(model, list);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Drops the List<String> values whose row is gone. */
    public void deleteOrphanLists(SQLiteDatabase db) {
        for (Field f : listFields) {
            db.delete(listTable(f), ownerColumn() + " NOT IN (SELECT " + ID + " FROM " + tableName + ")", null);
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
