/*
 * Callback that delivers a chosen Vehicle or reports that the choice was cancelled.
 */
package j.c.f.r.base.listener;

import app.api.model.Vehicle;

public interface ResultListener {
    void onResult(Vehicle result);
    void onCancel();
}
