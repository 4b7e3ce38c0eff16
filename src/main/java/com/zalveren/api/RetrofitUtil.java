package com.zalveren.api;

import android.os.Handler;
import android.os.Looper;

import com.zalveren.app.Constant;
import com.zalveren.app.Root;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the Retrofit client for CustomerDetailAPI. The base URL is the string setting "BASE_URL"
 * in the "share-app-pref" store, or Constant.BASE_URL when it was never set. It is read on every
 * call; the client is rebuilt only when the URL changed. Callbacks run on the main thread, as
 * Retrofit does by itself on a device (it does not detect Android on a plain JVM).
 */
public class RetrofitUtil {

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    public static synchronized Retrofit getSimpleApi() {
        String baseUrl = Root.getDefaultAppSharedPreferences(Root.getAppContext())
                .getString("BASE_URL", Constant.BASE_URL);
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
