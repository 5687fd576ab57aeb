/*
 * Immutable Parcelable that holds one status string, which is the only value written to and read
 * from the Parcel.
 */
package com.cybevel.sdk.quanetro.quanetro.models.statuslpt;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusLPT implements Parcelable {

    private final String statusLpt;

    public StatusLPT(String statusLpt) {
        this.statusLpt = statusLpt;
    }

    public String getStatusLpt() {
        return statusLpt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; any added field has to be written and
        // read in the same position on both sides.
        dest.writeString(this.statusLpt);
    }

    protected StatusLPT(Parcel in) {
        this.statusLpt = in.readString();
    }

    public static final Parcelable.Creator<StatusLPT> CREATOR = new Parcelable.Creator<StatusLPT>() {
        @Override
        public StatusLPT createFromParcel(Parcel source) {
            return new StatusLPT(source);
        }

        @Override
        public StatusLPT[] newArray(int size) {
            return new StatusLPT[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
