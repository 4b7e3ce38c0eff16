package com.zalveren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.request.SignUpRequestModel;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.util.UserPreferences;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Test support: the backend replacement, started once and set as the app's server; waiting for
 * the app's asynchronous work; and a fresh database and preferences for each test (the app keeps
 * them in statics, which outlive Robolectric's per-test application).
 */
public final class TestApp {

    private static BackendServer backend;

    private TestApp() {
    }

    /** Starts the backend replacement if needed and points the app's server settings at it. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        Root.getDefaultAppSharedPreferences(Root.getAppContext()).edit()
                .putString("BASE_URL", backend.baseUrl())
                .putString("REPORT_URL", backend.reportUrl())
                .apply();
        return backend;
    }

    /**
     * Registers a user on the backend and stores them as the logged-in user the way LoginActivity
     * does after a login, so a test begins behind the login (and its subscription check).
     * Returns the user id.
     */
    public static String signedInUser(String email, String name) throws IOException {
        backend();
        SignUpRequestModel signUp = new SignUpRequestModel();
        signUp.setU_email(email);
        signUp.setU_name(name);
        signUp.setU_password("secret1");
        int id = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).signUp(signUp).execute().body().getUId();
        LoginResponse user = new Gson().fromJson("{\"status\":\"200\",\"data\":{\"u_id\":\"" + id
                + "\",\"u_name\":\"" + name + "\"}}", LoginResponse.class);
        UserPreferences.setLoginedUser(user);
        UserPreferences.setLoginedUserEmail(email);
        UserPreferences.setLoginedUserPass("secret1");
        return String.valueOf(id);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Forgets the app's database and preferences singletons, so the next test's Root makes new
     * ones, and FileProvider's cached roots, which point into the last test's folders.
     */
    public static void reset() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Field instance = LocalDatabase.class.getDeclaredField("localDatabase");
        instance.setAccessible(true);
        Object database = instance.get(null);
        if (database != null) {
            Field connection = LocalDatabase.class.getDeclaredField("database");
            connection.setAccessible(true);
            ((SQLiteDatabase) connection.get(database)).close();
            instance.set(null, null);
        }
        Field prefs = UserPreferences.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }
}
