/*
 * Room calls these two static methods to turn a Date field into a long column and back again,
 * using the value of getTime.
 */
package com.quarera.network.database.converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores dates as epoch milliseconds.
 */
public class DateConverter {

    @TypeConverter
    public static long dateToTimestamp(Date date) {
        return date.getTime();
    }

    @TypeConverter
    public static Date fromTimestamp(long timestamp) {
        return new Date(timestamp);
    }
}
