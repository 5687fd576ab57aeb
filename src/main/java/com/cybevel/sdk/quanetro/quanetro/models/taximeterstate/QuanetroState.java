/*
 * Immutable snapshot of the taximeter's current state, its previous state and a text decoding of
 * that state, made Parcelable for Android. writeToParcel writes the current state, then the
 * previous state, then the text, and the Parcel constructor reads them back in the same order
 * through CREATOR.
 */
package com.cybevel.sdk.quanetro.quanetro.models.taximeterstate;

import android.os.Parcel;
import android.os.Parcelable;

public class QuanetroState implements Parcelable {

    /**
     * Estado actual del taxímetro
     */
    private final int txmState;

    /**
     * Último estado del taxímetro
     */
    private final int lastTxmState;

    /**
     * Estado del taxímetro decodificado como texto
     */
    private final String decodedState;

    public QuanetroState(int txmState, int lastTxmState, String decodedState) {
        this.txmState = txmState;
        this.lastTxmState = lastTxmState;
        this.decodedState = decodedState;
    }

    public String getDecodedState() {
        return decodedState;
    }

    public int getLastTxmState() {
        return lastTxmState;
    }

    public int getTxmState() {
        return txmState;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are ints, so changing their order here without changing the reader would not
        // fail; it would silently swap current and previous state.
        dest.writeInt(this.txmState);
        dest.writeInt(this.lastTxmState);
        dest.writeString(this.decodedState);
    }

    /**
     * Reads in writeToParcel's order: current state, previous state, then the decoded text, which
     * may be null if null was written.
     */
    protected QuanetroState(Parcel in) {
        this.txmState = in.readInt();
        this.lastTxmState = in.readInt();
        this.decodedState = in.readString();
    }

    public static final Parcelable.Creator<QuanetroState> CREATOR = new Parcelable.Creator<QuanetroState>() {
        @Override
        public QuanetroState createFromParcel(Parcel source) {
            return new QuanetroState(source);
        }

        @Override
        public QuanetroState[] newArray(int size) {
            return new QuanetroState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
