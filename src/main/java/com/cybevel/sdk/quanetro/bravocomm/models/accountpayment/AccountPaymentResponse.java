package com.cybevel.sdk.quanetro.bravocomm.models.accountpayment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Outcome of an account payment. responseCode holds one of the constants below, and each is*
 * method tests for exactly one of them.
 */
public class AccountPaymentResponse implements Parcelable {

  /**
   * Autorizado por la central
   */
  public static final int ACCEPTED = 0;
  /**
   * Abonado BLOQUEADO en el sistema
   */
  public static final int SUBSCRIBER_NOT_VALID = 1;
  /**
   * El código de autorización es igual a blancos ("")
   */
  public static final int AUTHORIZATION_CODE_MISSING = 2;
  /**
   * El abonado debe usar tarjeta magnética
   */
  public static final int MAGNETIC_CARD_REQUIRED = 3;
  /**
   * El timer de conexion con la central no responde
   */
  public static final int TIME_NOT_VALID = 4;
  /**
   * El abonado ha agotado su crédito
   */
  public static final int CREDIT_EXHAUSTED = 5;
  /**
   * Por defecto se le asignara el valor de -1
   * para controlar si se ha seteado bien o no
   */
  public static final int UNKNOWN = -1;

  private int tripNumber;
  /**
   * Starts as UNKNOWN, so isValid() is false until setResponseCode is called.
   */
  private int responseCode = UNKNOWN;

  public AccountPaymentResponse() {
  }

  /**
   * Returns 0 if setTripNumber was never called.
   */
  public int getTripNumber() {
    return tripNumber;
  }

  /**
   * retorna si el pago viene sin autorizacion de la central
   *
   * @return {@code boolean}
   */
  public boolean isAuthorizationCodeMissing() {
    return responseCode == AUTHORIZATION_CODE_MISSING;
  }

  /**
   * Retorna si el pago con tarjeta ha sido autorizada.
   *
   * @return {@code boolean}
   */
  public boolean isAuthorized() {
    return responseCode == ACCEPTED;
  }

  /**
   * Retorna si el abonado no tiene mas credito para seguir pagando con tarjeta
   *
   * @return {@code boolean}
   */
  public boolean isCreditExhausted() {
    return responseCode == CREDIT_EXHAUSTED;
  }

  /**
   * Retorna si se tiene que pasar la tarjeta por el lecto
   *
   * @return {@code boolean}
   */
  public boolean isMagneticCardRequired() {
    return responseCode == MAGNETIC_CARD_REQUIRED;
  }

  /**
   * Retorna si el abonado que nos han pasado se encuentra desactivado
   *
   * @return {@code boolean}
   */
  public boolean isSubscriberNotValid() {
    return responseCode == SUBSCRIBER_NOT_VALID;
  }

  /**
   * Retorna si ha habido algún error de respuesta por el timeout con la central
   *
   * @return {@code boolean}
   */
  public boolean isTimeNotValid() {
    return responseCode == TIME_NOT_VALID;
  }

  /**
   * Comprueba que la respuesta no sea UNKNOWN
   *
   * @return {@code boolean}
   */
  public boolean isValid() {
    return responseCode != UNKNOWN;
  }

  /**
   * No range check. A code outside the listed constants makes every is* method false while
   * isValid() is true.
   */
  public void setResponseCode(int responseCode) {
    this.responseCode = responseCode;
  }

  public void setTripNumber(int tripNumber) {
    this.tripNumber = tripNumber;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Write order must match the Parcel constructor: tripNumber, then responseCode. Both are ints,
   * so a mismatch swaps the values without any error.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.tripNumber);
    dest.writeInt(this.responseCode);
  }

  /**
   * Reads in the same order writeToParcel writes.
   */
  protected AccountPaymentResponse(Parcel in) {
    this.tripNumber = in.readInt();
    this.responseCode = in.readInt();
  }

  public static final Parcelable.Creator<AccountPaymentResponse> CREATOR =
      new Parcelable.Creator<AccountPaymentResponse>() {
    @Override public AccountPaymentResponse createFromParcel(Parcel source) {
      return new AccountPaymentResponse(source);
    }

    @Override public AccountPaymentResponse[] newArray(int size) {
      return new AccountPaymentResponse[size];
    }
  };
}
