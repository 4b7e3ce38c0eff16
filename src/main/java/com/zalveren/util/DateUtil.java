/*
 * Converts and formats date strings with SimpleDateFormat in the device's default locale, using
 * yyyy/MM/dd as the common format. Strings are parsed from it or formatted into it, and Date
 * values or the current time are rendered in a pattern the caller gives. Every method catches
 * exceptions, prints them and returns an empty string, so a bad pattern or unparseable input
 * yields "" instead of throwing.
 */
package com.zalveren.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Package-private format shared by the parse and format steps below; input must match it
     * exactly, slashes included.
     */
    static final String DATE_FORMAT = "yyyy/MM/dd";
    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * Converts a date in yyyy/MM/dd to the given output pattern.
     */
    public static String changeDateWithFormatDate(String outputModel, String selectedDate) {
        try {
            // Null or empty input skips parsing and falls through to the empty result.
            if (!TextUtils.isEmpty(selectedDate)) {
                SimpleDateFormat simpSDF = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputModel, Locale.getDefault());
                // The result is the same day rewritten: with "dd-MM-yyyy" as outputModel,
                // year/month/day input comes back as day-month-year; input in any other layout
                // makes parse throw and ends in the catch.
                return outputDateFormat.format(simpSDF.parse(selectedDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String convertDateyyyyMMdd(String inputPattern, String inputDate) {
        try {
            // Here the caller's pattern is the input side and yyyy/MM/dd the output, the reverse
            // of changeDateWithFormatDate.
            if (!TextUtils.isEmpty(inputDate)) {
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
                SimpleDateFormat outputDateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
                return outputDateFormat.format(inputFormat.parse(inputDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getCurrentDate(String labelDateFormat) {
        LogUtil.printLog(TAG, "labelDateFormat" + " " + labelDateFormat);
        try {
            DateFormat f = new SimpleDateFormat(labelDateFormat, Locale.getDefault());
            return f.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDate(String inputString, String labelDateFormat) {
        LogUtil.printLog(TAG, "change" + " " + labelDateFormat + " " + inputString);

        try {
            DateFormat f = new SimpleDateFormat(labelDateFormat, Locale.getDefault());
            // Unlike changeDateWithFormatDate there is no empty check; null or "" makes parse
            // throw, and the catch turns that into the same "" result.
            Date inputDate = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(inputString);
            LogUtil.printLog(TAG, "change" + " " + f.format(inputDate));
            return f.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String changeDatePickerDateFormat(Date inputDate, String labelDateFormat) {

        try {
            DateFormat f = new SimpleDateFormat(labelDateFormat, Locale.getDefault());
            LogUtil.printLog(TAG, "change" + " " + f.format(inputDate));
            return f.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDateAfterCurrentDate(String labelDateFormat) {
        try {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Adds four days; Calendar rolls over month and year ends, so a day near the end of
            // December lands in the next year.
            cal.add(Calendar.DAY_OF_YEAR, 4);
            Date currentDatePlus = cal.getTime();
            DateFormat f = new SimpleDateFormat(labelDateFormat, Locale.getDefault());
            String result = f.format(currentDatePlus);
            LogUtil.printLog("Current date", result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
