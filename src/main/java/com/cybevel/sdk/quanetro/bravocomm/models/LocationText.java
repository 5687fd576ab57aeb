/*
 * Carries three immutable Strings between Android components via Parcelable. The public
 * constructor takes the Strings directly, and the private Parcel constructor reads them back
 * through CREATOR. writeToParcel and the Parcel constructor must keep the same order of text, tts
 * and lastTts, or the fields swap on unparceling.
 */
package com.cybevel.sdk.quanetro.bravocomm.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationText implements Parcelable{
    private final String text, tts, lastTts;

    public LocationText(String text, String tts, String lastTts) {
        this.text = text;
        this.tts = tts;
        this.lastTts = lastTts;
    }

    /**
     * Reached only through CREATOR; the read order mirrors writeToParcel.
     */
    private LocationText(Parcel in) {
        text = in.readString();
        tts = in.readString();
        lastTts = in.readString();
    }

    public String getText() {
        return text;
    }

    public String getTts() {
        return tts;
    }

    public String getLastTts() {
        return lastTts;
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(text);
        parcel.writeString(tts);
        parcel.writeString(lastTts);
    }

    public static final Parcelable.Creator<LocationText> CREATOR = new Creator<LocationText>() {
        @Override
        public LocationText createFromParcel(Parcel parcel) {
            return new LocationText(parcel);
        }

        @Override
        public LocationText[] newArray(int i) {
            return new LocationText[i];
        }
    };
}
