/*
 * Debit-card request body holding card number, CVV, expiry month and year, SSN, payout frequency
 * and cutoff time.
 */
package app.api.model;

public class PaymentInfo {
  /**
   * Gson uses field names as keys, so this one is serialized as CVV. The int fields default to 0
   * when never set.
   */
  private int CVV;
  
  private String cardN;
  
  /**
   * cutoffTime and frequency have setters but no getters here, and cutoffTime stays null unless it
   * is set.
   */
  private Integer cutoffTime;
  
  private int expMonth;
  
  private int expYear;
  
  private String frequency;
  
  private String ssn;
  
  public int getCVV() {
    return CVV;
  }
  
  public String getCardN() {
    return cardN;
  }
  
  public int getExpMonth() {
    return expMonth;
  }
  
  public int getExpYear() {
    return expYear;
  }
  
  public String getSsn() {
    return ssn;
  }
  
  public void setCVV(int cvv) {
    CVV = cvv;
  }
  
  public void setCardN(String cardN) {
    this.cardN = cardN;
  }
  
  public void setCutoffTime(Integer cutoffTime) {
    this.cutoffTime = cutoffTime;
  }
  
  public void setExpMonth(int expMonth) {
    this.expMonth = expMonth;
  }
  
  public void setExpYear(int expYear) {
    this.expYear = expYear;
  }
  
  public void setFrequency(String frequency) {
    this.frequency = frequency;
  }
  
  public void setSsn(String ssn) {
    this.ssn = ssn;
  }
}
