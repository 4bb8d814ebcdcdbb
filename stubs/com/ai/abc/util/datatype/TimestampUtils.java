/*
 * Stand-in for the framework's TimestampUtils, which no registry serves: the one conversion that
 * the service calls.
 */
package com.ai.abc.util.datatype;

import java.sql.Timestamp;

public class TimestampUtils {

    /** Parses "yyyy-MM-dd HH:mm:ss"; a string in another form throws IllegalArgumentException. */
    public static Timestamp dateTimeStringToTimestamp(String dateTime) {
        return Timestamp.valueOf(dateTime.trim());
    }
}
