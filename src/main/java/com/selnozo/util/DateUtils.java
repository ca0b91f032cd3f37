package com.selnozo.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them: days "yyyy-MM-dd" and date-times "yyyy-MM-dd'T'HH:mm:ss",
 * both in local time.
 */
public class DateUtils {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    /** The date-time format of the server's JSON and query bounds. */
    public static final String DATE_HOUR_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * "2018-05-21" gives midnight of that day.
     */
    public static Date getDateFromString(String day) throws ParseException {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(day);
    }

    /**
     * The time of day as the device shows it: "14:30" on a 24-hour device, "2:30 PM" otherwise.
     */
    public static String getHourFromDate(Context context, Date date) throws ParseException {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Reads what getStringFromDateHour writes, to the second.
     */
    public static Date getDateHourFromString(String dateHour) throws ParseException {
        return new SimpleDateFormat(DATE_HOUR_FORMAT, Locale.US).parse(dateHour);
    }

    public static String getStringFromDateHour(Date date) {
        return new SimpleDateFormat(DATE_HOUR_FORMAT, Locale.US).format(date);
    }
}
