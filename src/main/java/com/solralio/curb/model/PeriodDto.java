/*
 * One period in a trips reply: a trip count, a total amount kept as a string, the period's
 * timestamp and the trips in it. TripsResponse holds a list of these.
 */
package com.solralio.curb.model;

import java.util.Date;
import java.util.List;

public class PeriodDto {

    /**
     * Set separately from items, so it need not match items.size().
     */
    private int count;
    /**
     * Kept as a string, so no rounding or currency parsing happens here.
     */
    private String amount;
    private Date timestamp;
    private List<TripDto> items;

    public String getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public List<TripDto> getItems() {
        return items;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<TripDto> items) {
        this.items = items;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "PeriodDto{" +
                "count=" + count +
                ", amount='" + amount + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", items=" + items +
                '}';
    }
}
