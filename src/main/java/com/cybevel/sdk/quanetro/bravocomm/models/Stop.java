/*
 * Wraps a single immutable stop name and makes it Parcelable, so it can be written into an Android
 * Parcel and rebuilt through CREATOR.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Stop implements Parcelable {
    private final String stopName;

    public Stop(String stopName) {
        this.stopName = stopName;
    }

    protected Stop(Parcel in) {
         stopName= in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes through the getter, and the Parcel constructor reads the same single String back.
        // Any added field must be written and read in matching order.
        parcel.writeString(getStopName());
    }

    public static final Parcelable.Creator<Stop> CREATOR = new Parcelable.Creator<Stop>() {
        @Override
        public Stop createFromParcel(Parcel parcel) {
            return new Stop(parcel);
        }

        @Override
        public Stop[] newArray(int i) {
            return new Stop[i];
        }
    };

    public String getStopName() {
        return stopName;
    }
}
