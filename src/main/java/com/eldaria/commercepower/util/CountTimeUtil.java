/*
 * Parses date-time strings into epoch milliseconds after padding a single-digit month or day to
 * two digits. getCountTime returns the signed difference from now, and getCreateTime returns the
 * instant itself. Both methods use the default locale and time zone.
 */
package com.eldaria.commercepower.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CountTimeUtil {

    public static long getCountTime(String time) throws ParseException {
        String[] timeString = time.split(" ");
        String[] timeStrings = timeString[0].split("-");
        if (timeStrings[1].length() == 1) {//1~9月
            // substring(0, 5) assumes a four-digit year. The month is padded first so that index 8
            // lands before the day: "yyyy-M-d" becomes "yyyy-MM-d" and then "yyyy-MM-dd".
            time = time.substring(0, 5) + '0' + time.substring(5);
        }
        if (timeStrings[2].length() == 1) {

            time = time.substring(0, 8) + '0' + time.substring(8);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The current time is formatted and reparsed to drop milliseconds, so the result is whole
        // seconds in milliseconds. It is negative once the time has passed.
        return formatter.parse(time).getTime() - formatter.parse(formatter.format(new Date())).getTime();
    }

    public static long getCreateTime(String time) throws ParseException {
        String[] timeString = time.split(" ");
        String[] timeStrings = timeString[0].split("/");
        if (timeStrings[1].length() == 1) {//1~9月
            time = time.substring(0, 5) + '0' + time.substring(5);
        }
        if (timeStrings[2].length() == 1) {
            time = time.substring(0, 8) + '0' + time.substring(8);
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        return formatter.parse(time).getTime();
    }
}
