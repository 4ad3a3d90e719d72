/*
 * Formats Joda DateTime values and millisecond durations for display. It produces relative "time
 * ago" labels from string resources, dotted date patterns, and either stopwatch-style or
 * resource-based minute and second strings. The relative and dialog methods read strings through
 * the passed Context, while the pattern methods only use the shared static formatters.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;

import kr.selnoria.doodlr.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DTime {
    private static final DateTimeFormatter FORMAT_CREATED_TIME = DateTimeFormat.forPattern("MM.dd");
    private static final DateTimeFormatter FORMAT_CREATED_DATE = DateTimeFormat.forPattern("YYYY.MM.dd");
    private static final DateTimeFormatter FORMAT_CREATED_DATETIME = DateTimeFormat.forPattern("YYYY.MM.dd KK:mm a");
    private static final DateTimeFormatter FORMAT_TIMEATTACK = DateTimeFormat.forPattern("ss:SS");
    private static final DateTimeFormatter FORMAT_TIMEATTACK_DIALOG_MINUTE = DateTimeFormat.forPattern("m\ubd84 s\ucd08");
    private static final DateTimeFormatter FORMAT_TIMEATTACK_DIALOG_SECOND = DateTimeFormat.forPattern("s\ucd08");

    public static String showCreatedTime(Context context, DateTime createdDate) {
        if (createdDate == null || context == null) {
            return null;
        }

        // Both times are cut to whole seconds before subtracting. A creation time in the future
        // gives a negative diff and lands in the "now" branch.
        long now = DateTime.now().getMillis() / 1000;
        long created = createdDate.getMillis() / 1000;

        long diff = now - created;
        String showTime;
        if (diff < 60) { //NOW
            showTime = context.getString(R.string.time_now_msg);
        } else if (diff < 60 * 60) { //MINUTES << HOUR
            showTime = context.getString(R.string.time_minutes_msg, diff / 60);
        } else if (diff < 60 * 60 * 24) { //HOURS << DAY
            // For example, a diff of 7,500 s fails the hour test and passes the day test, giving
            // 7500 / 3600 = 2 hours.
            showTime = context.getString(R.string.time_hours_msg, diff / (60 * 60));
        } else if (diff < 60 * 60 * 24 * 7) { //DAYS << WEEK
            showTime = context.getString(R.string.time_days_msg, diff / (60 * 60 * 24));
        } else {
            // Past a week, the year is left out only when it matches the current year.
            if (createdDate.getYear() == DateTime.now().getYear()) {
                showTime = FORMAT_CREATED_TIME.print(createdDate);
            } else {
                showTime = FORMAT_CREATED_DATE.print(createdDate);
            }
        }

        return showTime;
    }


    public static String convertUTCTimeToString(DateTime createdDate) {
        return FORMAT_CREATED_DATETIME.print(createdDate);
    }

    /**
     * Parses an ISO-8601 string with Joda's DateTime constructor and returns epoch milliseconds.
     * An unparseable string throws.
     */
    public static long convertISOTimeToLong(String createdTime) {
        DateTime createdDate = new DateTime(createdTime);
        return createdDate.getMillis();
    }

    public static String convertUTCTimeToMonthDay(DateTime createdDate) {
        return FORMAT_CREATED_TIME.print(createdDate);
    }

    public static String convertUTCTimeToDate(DateTime createdDate) {
        return FORMAT_CREATED_DATE.print(createdDate);
    }

    public static String millSecondsToString(long milliseconds) {
        String timeFormat;
        // For example, 75,430 ms gives 1 minute, 15 seconds and 43 hundredths, printed as
        // 01:15:43. In the other branch, 5,320 ms prints as 05:32.
        if (milliseconds > 60 * 1000) {
            timeFormat = String.format("%02d:%02d:%02d",
                    milliseconds / 1000 / 60,   //minutes
                    milliseconds / 1000 % 60,   //seconds
                    milliseconds % 1000 / 10    //hundredths of a second
            );
        } else {
            timeFormat = String.format("%02d:%02d",
                    milliseconds / 1000,            //seconds
                    milliseconds % 1000 / 10    //hundredths of a second
            );
        }
        return timeFormat;
    }

    public static String millSecondsToDialogString(Context context, long totalMilliseconds) {
        String timeFormat;
        if (totalMilliseconds < 1000 * 60) {
            // Negative input is clamped to zero only in this branch.
            totalMilliseconds = totalMilliseconds < 0 ? 0 : totalMilliseconds;
            long seconds = totalMilliseconds / 1000;

            timeFormat = context.getString(R.string.time_seconds_msg, seconds);
        } else {
            // For example, 125,000 ms gives 2 minutes and (125000 - 120000) / 1000 = 5 seconds,
            // joined from two resource strings with a space.
            int minutes = (int) (totalMilliseconds / (1000 * 60));
            int seconds = (int) ((totalMilliseconds - minutes * 1000 * 60) / 1000);

            timeFormat = context.getString(R.string.time_minutes_msg, minutes)
                    + " "
                    + context.getString(R.string.time_seconds_msg, seconds);
        }
        return timeFormat;
    }
}
