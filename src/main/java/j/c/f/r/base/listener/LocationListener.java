/*
 * Callback that receives the PaymentOption chosen when a location is selected.
 */
package j.c.f.r.base.listener;

import app.enrollment.repository.PaymentHelper.PaymentOption;

public interface LocationListener {
    void onLocationSelected(PaymentOption location);
}
