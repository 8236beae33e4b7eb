// Stand-in for LitePal 1.x org.litepal.crud.DataSupport (not served here): own code written from
// the app's callers. Base class of the stored models; rows live in the table described by
// org.litepal.tablemanager.TableInfo. Conditions are passed as LitePal does: the first string is
// the SQL where clause with '?' placeholders, the rest are its bound values.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class DataSupport {

    /** Row id once saved; 0 while not stored. Transient so Gson and Serializable skip it. */
    private transient long rowId;

    /**
     * Inserts this model, or updates its row if it was saved or read before.
     *
     * @return false if the row could not be written (e.g. a UNIQUE column clash)
     */
    public boolean save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = Connector.getDatabase(getClass());
        ContentValues values = info.toValues(this);
        if (rowId > 0) {
            // A UNIQUE clash on update throws here, as SQLiteDatabase.update does not catch it;
            // LitePal's save() returns false on any failure.
            if (db.update(info.getTableName(), values, TableInfo.ID + "=?",
                    new String[]{String.valueOf(rowId)}) == 0) {
                return false;
            }
            info.saveLists(db, this, rowId);
            return true;
        }
        long id = db.insert(info.getTableName(), null, values);
        if (id == -1) {
            return false;
        }
        rowId = id;
        info.saveLists(db, this, rowId);
        return true;
    }

    /** Saves every model in one transaction. */
    public static void saveAll(Collection<? extends DataSupport> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = Connector.getDatabase(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (DataSupport model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Reads every row of the model's table, or only the rows with the given ids.
     */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, null);
        }
        StringBuilder where = new StringBuilder(TableInfo.ID).append(" IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        where.append(')');
        return query(modelClass, where.toString(), args, null);
    }

    /**
     * Sets the given columns on every row matching the conditions (all rows when none).
     *
     * @return number of rows changed
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        TableInfo info = TableInfo.of(modelClass);
        SQLiteDatabase db = Connector.getDatabase(modelClass);
        return db.update(info.getTableName(), values, whereClause(conditions), whereArgs(conditions));
    }

    /**
     * Deletes the rows matching the conditions (all rows when none).
     *
     * @return number of rows deleted
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        TableInfo info = TableInfo.of(modelClass);
        SQLiteDatabase db = Connector.getDatabase(modelClass);
        int deleted = db.delete(info.getTableName(), whereClause(conditions), whereArgs(conditions));
        info.deleteOrphanLists(db);
        return deleted;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy) {
        TableInfo info = TableInfo.of(modelClass);
        SQLiteDatabase db = Connector.getDatabase(modelClass);
        Cursor cursor = db.query(info.getTableName(), null, where, args, null, null, orderBy);
        List<T> list = new ArrayList<>();
        try {
            long[] id = new long[1];
            while (cursor.moveToNext()) {
                Object model = info.fromCursor(cursor, id);
                ((DataSupport) model).rowId = id[0];
                info.loadLists(db, model, id[0]);
                list.add(modelClass.cast(model));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static String whereClause(String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return null;
        }
        return conditions[0];
    }

    static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
