/*
 * Wraps one pulses value kept as a string, fixed at construction, and makes it Parcelable so it
 * can travel inside an Intent or Bundle.
 */
package com.cybevel.sdk.quanetro.quanetro.models.pulses;

import android.os.Parcel;
import android.os.Parcelable;

public class Pulses implements Parcelable {

    private final String pulses;

    public Pulses(String pulses) {
        this.pulses = pulses;
    }

    public String getPulses() {
        return pulses;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written; the Parcel constructor reads it back with readString, so a null
        // value survives the round trip.
        dest.writeString(this.pulses);
    }

    protected Pulses(Parcel in) {
        this.pulses = in.readString();
    }

    public static final Parcelable.Creator<Pulses> CREATOR = new Parcelable.Creator<Pulses>() {
        @Override
        public Pulses createFromParcel(Parcel source) {
            return new Pulses(source);
        }

        @Override
        public Pulses[] newArray(int size) {
            return new Pulses[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
