/*
 * Carries the central's answer to a login: the config version, a one-character response code and
 * three permission flags. Callers fill it through setters, and it can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, or every field read after the mismatch gets the wrong value.
 */
package com.cybevel.sdk.quanetro.bravocomm.models.login;

import android.os.Parcel;
import android.os.Parcelable;

public class BravoCentralLoginResponse implements Parcelable {

  private String configVersion;
  private boolean locationAllowed;
  private char responseMessage;
  private boolean loginAllowed;
  private boolean temporaryLoginEnabled;

  public BravoCentralLoginResponse() {
  }

  /**
   * Response codes are characters, so compare them with getResponseMessage() using ==, not against
   * ints such as 0.
   */
  public static final char CONNECTION_OK = '0';
  public static final char WRONG_USER = '1';
  public static final char WRONG_PASSWORD = '2';
  public static final char DRIVER_DELETION = '4';

  public String getConfigVersion() {
    return this.configVersion;
  }

  public char getResponseMessage() {
    return this.responseMessage;
  }

  public boolean isLocationAllowed() {
    return locationAllowed;
  }

  public boolean isLoginAllowed() {
    return this.loginAllowed;
  }

  public boolean isTemporaryLoginEnabled() {
    return this.temporaryLoginEnabled;
  }

  public void setConfigVersion(String configVersion) {
    this.configVersion = configVersion;
  }

  public void setLocationAllowed(boolean locationAllowed) {
    this.locationAllowed = locationAllowed;
  }

  public void setLoginAllowed(boolean loginAllowed) {
    this.loginAllowed = loginAllowed;
  }

  public void setResponseMessage(char responseMessage) {
    this.responseMessage = responseMessage;
  }

  public void setTemporaryLoginEnabled(boolean temporaryLoginEnabled) {
    this.temporaryLoginEnabled = temporaryLoginEnabled;
  }

  /**
   * responseMessage is concatenated as a char, so a code of '1' prints as 1, not as its numeric
   * char value.
   */
  @Override public String toString() {
    return "BravoCentralLoginResponse{" +
        "configVersion='" + configVersion + '\'' +
        ", locationAllowed=" + locationAllowed +
        ", responseMessage=" + responseMessage +
        ", loginAllowed=" + loginAllowed +
        ", temporaryLoginEnabled=" + temporaryLoginEnabled +
        '}';
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.configVersion);
    // Booleans travel as one byte each, 1 or 0, and are read back as true for any non-zero byte.
    dest.writeByte(this.locationAllowed ? (byte) 1 : (byte) 0);
    // The char widens to an int here, and the Parcel constructor narrows it back with a cast, so
    // the code survives the round trip.
    dest.writeInt(this.responseMessage);
    dest.writeByte(this.loginAllowed ? (byte) 1 : (byte) 0);
    dest.writeByte(this.temporaryLoginEnabled ? (byte) 1 : (byte) 0);
  }

  protected BravoCentralLoginResponse(Parcel in) {
    // Reads must follow the write order exactly: string, byte, int, byte, byte.
    this.configVersion = in.readString();
    this.locationAllowed = in.readByte() != 0;
    this.responseMessage = (char) in.readInt();
    this.loginAllowed = in.readByte() != 0;
    this.temporaryLoginEnabled = in.readByte() != 0;
  }

  public static final Parcelable.Creator<BravoCentralLoginResponse> CREATOR =
      new Parcelable.Creator<BravoCentralLoginResponse>() {
    @Override public BravoCentralLoginResponse createFromParcel(Parcel source) {
      return new BravoCentralLoginResponse(source);
    }

    @Override public BravoCentralLoginResponse[] newArray(int size) {
      return new BravoCentralLoginResponse[size];
    }
  };
}
