package j.c.f.r.base.listener;

import com.fleet.driver.repository.model.PaymentOption;

/**
 * Called with the selected entry, which is passed as a PaymentOption.
 */
public interface LocationListener {
    void onLocationSelected(PaymentOption location);
}
