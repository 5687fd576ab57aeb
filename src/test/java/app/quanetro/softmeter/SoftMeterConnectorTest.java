/*
 * Checks that starting a flat-rate trip hands the meter one flat-rate record with the fare in
 * whole cents and the chosen rate. The meter is a dynamic proxy that offers one trip rate,
 * numbered 3, and records every flat-rate record it is sent. The SDK singleton is set up with
 * nulls, and its private controller field is then replaced through reflection, so the connector's
 * calls reach the proxy. Starting a trip at rate 3 for 19.99 must send exactly one record holding
 * 1999 cents and rate 3.
 */
package app.quanetro.softmeter;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import androidx.test.core.app.ApplicationProvider;

import app.base.BaseApplication;
import com.cybevel.sdk.quanetro.quanetro.MeterInterface;
import com.cybevel.sdk.quanetro.quanetro.Quanetro;
import com.cybevel.sdk.quanetro.quanetro.models.flatratedata.FlatRateData;
import com.cybevel.sdk.quanetro.quanetro.models.passengersrate.TripRate;
import com.quarera.mpos.softmeter.SoftMeterCallback;

/** Starting a flat-rate trip sends the meter the fare in cents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SoftMeterConnectorTest {

    @Test
    public void flatRateTripSendsTheFareInWholeCents() throws Exception {
        List<FlatRateData> sent = new ArrayList<>();
        // Each record passed to sendFlatRateToTx76 is kept in the list for the assertions.
        MeterInterface meter = (MeterInterface) Proxy.newProxyInstance(MeterInterface.class.getClassLoader(),
                new Class<?>[]{MeterInterface.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getTripRateList": return Collections.singletonList(new TripRate(3, true, true));
                        case "sendFlatRateToTx76": sent.add((FlatRateData) args[0]); return null;
                        // Every other method answers false, 0 or null according to its return
                        // type, because a proxy that returns null for a boolean or int method
                        // throws a NullPointerException.
                        default: return method.getReturnType() == boolean.class ? false
                                : method.getReturnType() == int.class ? 0 : null;
                    }
                });
        // The singleton has to exist before its field can be swapped, and the swap has to come
        // before the connector is built.
        Quanetro.initInstance(new Quanetro(null, null, null, null));
        // The field is private, so it is made accessible and replaced with the proxy on the
        // singleton instance.
        Field controller = Quanetro.class.getDeclaredField("bluetoothController");
        controller.setAccessible(true);
        controller.set(Quanetro.getInstance(), meter);
        SoftMeterCallback callback = (SoftMeterCallback) Proxy.newProxyInstance(SoftMeterCallback.class.getClassLoader(),
                new Class<?>[]{SoftMeterCallback.class}, (proxy, method, args) -> null);

        // Rate 3 matches the one rate the proxy offers; 7 is passed as it stands.
        new SoftMeterConnector(ApplicationProvider.getApplicationContext(), callback).startTrip(7, 3, 19.99);

        assertEquals(1, sent.size());
        // 19.99 * 100 in double arithmetic is 1998.9999999999998, so plain truncation would give
        // 1998; the test requires 1999.
        assertEquals(1999, sent.get(0).getCents());
        assertEquals(3, sent.get(0).getRate());
    }
}
