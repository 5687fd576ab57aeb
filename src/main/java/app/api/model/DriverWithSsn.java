/*
 * Bank account details from BankAccountInfo plus an SSN, which is set after construction; it is
 * the body of the ACH request.
 */
package app.api.model;

public class DriverWithSsn extends BankAccountInfo {
  private String ssn;
  
  public DriverWithSsn(String accountNumber, String routingNumber, String frequency, Integer cutoffTime) {
    super(accountNumber, routingNumber, frequency, cutoffTime);
  }
  
  public String getSsn() {
    return ssn;
  }
  
  public void setSsn(String ssn) {
    this.ssn = ssn;
  }
}
