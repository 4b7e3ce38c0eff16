/*
 * Preference key names for launch, login and logout flags, held as interface constants.
 */
package com.zalveren.util;

public interface SharedPrefKey {
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String IS_USER_LOG_IN = "is_user_log_in";
    public static final String IS_FROM_LOGOUT = "is_is_from_logout";
}
