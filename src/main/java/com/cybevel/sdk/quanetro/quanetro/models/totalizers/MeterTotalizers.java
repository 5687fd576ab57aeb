/*
 * Keeps nine running meter totals as longs plus a free-form buffer string. Every value passed to
 * the seven-argument constructor or to a setter is forced into 0 to 9999999999. The object can
 * hand itself to TotalizersPersistence for storage, or travel through an Android Parcel. All
 * totals start at zero, and units and tolls are not taken by the constructor, so they stay zero
 * until their setters run. The Parcel path writes and reads the raw fields without limitedValue,
 * so a restored object holds exactly the values the sender had.
 */
package com.cybevel.sdk.quanetro.quanetro.models.totalizers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cybevel.sdk.quanetro.internal.quanetro.data.totalizers.TotalizersPersistence;

public class MeterTotalizers implements Parcelable {

    private long total_fare = 0;
    private long total_extras = 0;
    private long total_tax = 0;
    private long total_distance = 0;
    private long total_paid_distance = 0;
    private long total_trips = 0;
    private long total_improvement_tax = 0;
    private long total_units = 0;
    private long total_tolls = 0;

    /**
     * Starts as an empty string rather than null; it changes only through setBuffer or the Parcel
     * constructor and is never checked against any limit.
     */
    private String buffer= "";

    /**
     * MAX_VALUE below is the largest number with this many decimal digits.
     */
    public static final int MAX_DIGITS = 10;

    private static final long MAX_VALUE = 9999999999L;

    public MeterTotalizers() { }

    /**
     * Each argument passes through limitedValue, so passing -5 for total_fare or 10000000000 for
     * total_trips stores 0 for that total.
     */
    public MeterTotalizers(long total_fare, long total_extras, long total_tax, long total_distance, long total_paid_distance, long total_trips, long total_improvement_tax) {
        this.total_fare = limitedValue(total_fare);
        this.total_extras = limitedValue(total_extras);
        this.total_tax = limitedValue(total_tax);
        this.total_distance = limitedValue(total_distance);
        this.total_paid_distance = limitedValue(total_paid_distance);
        this.total_trips = limitedValue(total_trips);
        this.total_improvement_tax = limitedValue(total_improvement_tax);
    }

    public String getBuffer() {
        return buffer;
    }

    public long getTotal_distance() {
        return total_distance;
    }

    public long getTotal_extras() {
        return total_extras;
    }

    public long getTotal_fare() {
        return total_fare;
    }

    public long getTotal_improvement_tax() {
        return total_improvement_tax;
    }

    public long getTotal_paid_distance() {
        return total_paid_distance;
    }

    public long getTotal_tax() {
        return total_tax;
    }

    public long getTotal_tolls() {
        return total_tolls;
    }

    public long getTotal_trips() {
        return total_trips;
    }

    public long getTotal_units() {
        return total_units;
    }

    public void setTotal_distance(long total_distance) {
        this.total_distance = limitedValue(total_distance);
    }

    public void setTotal_extras(long total_extras) {
        this.total_extras = limitedValue(total_extras);
    }

    public void setTotal_fare(long total_fare) {
        this.total_fare = limitedValue(total_fare);
    }

    public void setTotal_improvement_tax(long total_improvement_tax) {
        this.total_improvement_tax = limitedValue(total_improvement_tax);
    }

    public void setTotal_paid_distance(long total_paid_distance) {
        this.total_paid_distance = limitedValue(total_paid_distance);
    }

    public void setTotal_tax(long total_tax) {
        this.total_tax = limitedValue(total_tax);
    }

    public void setTotal_tolls(long total_tolls) {
        this.total_tolls = limitedValue(total_tolls);
    }

    public void setTotal_trips(long total_trips) {
        this.total_trips = limitedValue(total_trips);
    }

    public void setTotal_units(long total_units) {
        this.total_units = limitedValue(total_units);
    }

    /**
     * Out-of-range values are replaced with zero rather than capped at the limit: 9999999999 is
     * kept, 10000000000 becomes 0, and -1 becomes 0. Every setter and the seven-argument
     * constructor route their input through here.
     */
    private long limitedValue(long value){
        if(value > MAX_VALUE || value < 0){
            return 0L;
        }

        return value;
    }

    public void setBuffer(String buffer) {
        this.buffer = buffer;
    }

    /**
     * Passes this object, the given Context and the setLastPrint flag to
     * TotalizersPersistence.save; what is stored, and what setLastPrint changes, is decided there.
     */
    public void save(Context context, boolean setLastPrint) {
        TotalizersPersistence.save(context, this, setLastPrint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.total_fare);
        dest.writeLong(this.total_extras);
        dest.writeLong(this.total_tax);
        dest.writeLong(this.total_distance);
        dest.writeLong(this.total_paid_distance);
        dest.writeLong(this.total_trips);
        dest.writeLong(this.total_improvement_tax);
        dest.writeLong(this.total_units);
        dest.writeLong(this.total_tolls);
        dest.writeString(this.buffer);
    }

    /**
     * Assigns each value directly as read, without going through limitedValue; the read order must
     * match writeToParcel or fields land in the wrong totals.
     */
    protected MeterTotalizers(Parcel in) {
        this.total_fare = in.readLong();
        this.total_extras = in.readLong();
        this.total_tax = in.readLong();
        this.total_distance = in.readLong();
        this.total_paid_distance = in.readLong();
        this.total_trips = in.readLong();
        this.total_improvement_tax = in.readLong();
        this.total_units = in.readLong();
        this.total_tolls = in.readLong();
        this.buffer = in.readString();
    }

    public static final Creator<MeterTotalizers> CREATOR = new Creator<MeterTotalizers>() {
        @Override
        public MeterTotalizers createFromParcel(Parcel source) {
            return new MeterTotalizers(source);
        }

        @Override
        public MeterTotalizers[] newArray(int size) {
            return new MeterTotalizers[size];
        }
    };
}
