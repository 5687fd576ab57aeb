package app.api;

import app.api.model.DriverResponse;
import app.api.model.DriverWithSsn;
import app.api.model.PaymentInfo;

import r.a0.i_2;
import r.a0.k_2;
import r.a0.o_2;
import r.a0.s_2;
import r.d;

/**
 * All four calls take the same APIKey and Token header values and address the driver through the
 * driverId path placeholder.
 */
public interface PaymentApi {
  @k_2("Accept: application/json")
  @o_2("DriverApp/v3/drivers/{driverId}/debitCard")
  d<DriverResponse> addDebitCard(@i_2("APIKey") String apiKey, @i_2("Token") String token, @s_2("driverId") String driverId, @r.a0.a PaymentInfo paymentInfo);
  
  /**
   * The account data is sent as DriverWithSsn, so ssn travels with the bank details.
   */
  @k_2("Accept: application/json")
  @o_2("DriverApp/v3/drivers/{driverId}/ACH")
  d<DriverResponse> addAch(@i_2("APIKey") String apiKey, @i_2("Token") String token, @s_2("driverId") String driverId, @r.a0.a DriverWithSsn accountInfo);
  
  /**
   * The delete calls carry no body, only the identifying path value.
   */
  @r.a0.b("DriverApp/v3/drivers/{driverId}/ACH")
  @k_2("Accept: application/json")
  d<DriverResponse> deleteAch(@i_2("APIKey") String apiKey, @i_2("Token") String token, @s_2("driverId") String driverId);
  
  @r.a0.b("DriverApp/v3/drivers/{driverId}/debitCard")
  @k_2("Accept: application/json")
  d<DriverResponse> deleteDebitCard(@i_2("APIKey") String apiKey, @i_2("Token") String token, @s_2("driverId") String driverId);
}
