// Stand-in for LitePal 1.x (org.litepal:core), not served here: own code written from the app's
// callers. Holds the application context that Connector opens the database with.
package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

public class LitePal {

    private static Context sContext;

    /**
     * Called once from the Application; every later database call uses this context.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Connector.reset();
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return sContext;
    }
}
