// Stand-in for LitePal's setup class (library not served on Maven Central): opens the app's
// SQLite database that DataSupport stores its rows in.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.exceptions.DataSupportException;

public class LitePal {
    private static final String DB_NAME = "shufa.db";
    private static SQLiteOpenHelper sHelper;
    private static Context sContext;

    /**
     * Called once by the Application. Tables are created on first use of each entity class.
     */
    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null && sContext == app) {
            return;
        }
        if (sHelper != null) {
            sHelper.close();
        }
        sContext = app;
        sHelper = new SQLiteOpenHelper(app, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            throw new DataSupportException("LitePal.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }
}
