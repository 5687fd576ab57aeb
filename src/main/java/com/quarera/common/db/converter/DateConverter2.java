/*
 * Converts between Date and epoch-millisecond Long in both directions, passing null through
 * unchanged.
 */
package com.quarera.common.db.converter;

import java.util.Date;

public class DateConverter2 {

    public Long toLong(Date value) {
        return value == null ? null : value.getTime();
    }

    public Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }
}
