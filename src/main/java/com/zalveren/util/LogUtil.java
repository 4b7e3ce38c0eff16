package com.zalveren.util;

import android.util.Log;

import com.google.gson.Gson;

public class LogUtil {
    public static boolean isDevelopment = true;

    /**
     * Method for print logs.
     *
     * @param tag    :- name of the class or integer.
     * @param object :- any object.
     */

    public static void printLog(String tag, Object object) {
        if (isDevelopment) {
            Gson gson = new Gson();

            Log.d(tag, "" + (gson.toJson(object)));
        }
    }

    /**
     * Method for print logs.
     *
     * @param tag     :- name of the class or integer.
     * @param message :- message
     */
    public static void printLog(String tag, String message) {
        if (isDevelopment) {
            Log.d(tag, "" + message);
        }
    }

    public static void printLog(String string, String message, Throwable e) {

        if (isDevelopment) {
            Log.e(string, "" + message, e);
        }
    }
}
