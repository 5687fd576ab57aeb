/*
 * Single-method callback through which a retry is requested.
 */
package j.c.f.r.base.listener;

public interface RetryListener {
    void onRetry();
}
