package app.api;

import com.google.gson.JsonObject;

import app.api.model.DriverResponse;

import r.a0.f_2;
import r.a0.i_2;
import r.a0.k_2;
import r.a0.o_2;
import r.a0.s_2;
import r.a0.t;
import r.d;

public interface DriverApi2 {
  /**
   * The DrLoginId path placeholder and the annotation on loginId carry the same name and must stay
   * in step.
   */
  @o_2("DriverApp/v3/drivers/enroll/{DrLoginId}")
  @k_2("Accept: application/json")
  d<DriverResponse> enroll(@i_2("APIKey") String apiKey, @i_2("Token") String token, @s_2("DrLoginId") String loginId, @t("dispatchRegionId") int dispatchRegionId, @t("vehicleClass") int vehicleClass, @r.a0.a JsonObject body);
  
  /**
   * Unlike enroll, every piece of data goes in named query values, and there is no body parameter.
   */
  @k_2("Accept: application/json")
  @f_2("DriverApp/v3/preEnroll/{DrLoginId}")
  d<DriverResponse> preEnroll(@i_2("APIKey") String apiKey, @i_2("Token") String token, @s_2("DrLoginId") String loginId, @t("dispatchRegionId") int dispatchRegionId, @t("vehicleClass") int vehicleClass, @t("license") String license, @t("payment") String payment, @t("vehicles") String vehicles, @t("picStatus") String picStatus);
}
