/*
 * Holds a phone number, an optional verification code and a country code that starts at 1 unless
 * setCountryCode changes it.
 */
package app.api.model;

public class PhoneVerification {
  private int countryCode = 1;
  
  private String phoneNumber;
  
  private String verificationCode;
  
  /**
   * Leaves verificationCode null; the two-argument constructor sets both strings, and neither
   * constructor touches countryCode.
   */
  public PhoneVerification(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }
  
  public PhoneVerification(String phoneNumber, String verificationCode) {
    this.phoneNumber = phoneNumber;
    this.verificationCode = verificationCode;
  }
  
  public String getPhoneNumber() {
    return phoneNumber;
  }
  
  public String getVerificationCode() {
    return verificationCode;
  }
  
  public void setCountryCode(int countryCode) {
    this.countryCode = countryCode;
  }
  
  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }
  
  public void setVerificationCode(String verificationCode) {
    this.verificationCode = verificationCode;
  }
}
