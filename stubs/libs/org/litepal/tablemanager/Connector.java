// Stand-in for LitePal 1.x org.litepal.tablemanager.Connector (not served here): own code written
// from the app's callers. Opens (creating if needed) the database named in assets/litepal.xml
// (<dbname value>, <version value>, <list><mapping class/></list>) and makes sure every mapped
// model has its table.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePal;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Connector {

    private static final String CONFIG = "litepal.xml";

    private static SQLiteOpenHelper sHelper;
    private static Context sHelperContext;
    private static List<String> sMappings = new ArrayList<>();
    /** Models whose table was checked since the database was opened. */
    private static final Set<Class<?>> sReady = new HashSet<>();

    /**
     * The writable database; created on the first call, with a table for every mapped class.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePal.getContext();
        if (sHelper == null || sHelperContext != context) {
            open(context);
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * The writable database with the table of this model in place (created if missing).
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        if (!sReady.contains(modelClass)) {
            TableInfo.of(modelClass).createTable(db);
            sReady.add(modelClass);
        }
        return db;
    }

    /** Drops the open database so the next call opens it again with the current context. */
    public static synchronized void reset() {
        if (sHelper != null) {
            sHelper.close();
        }
        sHelper = null;
        sHelperContext = null;
        sReady.clear();
    }

    private static void open(Context context) {
        reset();
        String dbName = null;
        int version = 1;
        List<String> mappings = new ArrayList<>();
        try {
            InputStream in = context.getAssets().open(CONFIG);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT;
                     type = parser.next()) {
                    if (type != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    if ("dbname".equals(tag)) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(tag)) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    } else if ("mapping".equals(tag)) {
                        mappings.add(parser.getAttributeValue(null, "class").trim());
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/" + CONFIG, e);
        }
        if (dbName == null || dbName.trim().length() == 0) {
            throw new IllegalStateException("assets/" + CONFIG + " names no <dbname>");
        }
        dbName = dbName.trim();
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        sMappings = mappings;
        sHelperContext = context;
        sHelper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createMappedTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Tables or columns of removed mappings or fields are kept in this stub; LitePal
                // drops them when the version goes up.
                createMappedTables(db);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                // a database made by an earlier build may lack tables or columns
                createMappedTables(db);
            }
        };
    }

    private static void createMappedTables(SQLiteDatabase db) {
        for (String name : sMappings) {
            Class<?> modelClass;
            try {
                modelClass = Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("assets/" + CONFIG + " maps unknown class " + name, e);
            }
            TableInfo.of(modelClass).createTable(db);
            sReady.add(modelClass);
        }
    }
}
