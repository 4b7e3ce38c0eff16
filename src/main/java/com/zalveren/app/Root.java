/*
 * Application subclass that stores itself in a static field at construction, then in onCreate sets
 * up the local database, user preferences and a private shared-preferences file.
 */
package com.zalveren.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.zalveren.db.LocalDatabase;
import com.zalveren.util.UserPreferences;

public class Root extends Application {

    private static Root instance;
    private static SharedPreferences defaultAppSharedPreferences;
    private final static String PREF_DEFAULT = "share-app-pref";

    public Root() {
        // Assigned in the constructor so that getInstance and getAppContext already work inside
        // onCreate.
        instance = this;

    }

    public static Root getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LocalDatabase.init(this);
        UserPreferences.init(getAppContext());

        initDefaultSharedPreference(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the extra dex files are loaded before any
        // class in them is used.
        MultiDex.install(this);
    }

    public void hideStatusBar(Context context) {

    }

    public static Context getAppContext() {
        return Root.getInstance().getApplicationContext();
    }

    private static void initDefaultSharedPreference(Context context) {
        defaultAppSharedPreferences = context.getSharedPreferences(PREF_DEFAULT,
                MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultAppSharedPreferences(Context context) {
        // Opens the file with the given context if this is called before onCreate has set it.
        if (defaultAppSharedPreferences == null) {
            initDefaultSharedPreference(context);
        }
        return defaultAppSharedPreferences;
    }


}
