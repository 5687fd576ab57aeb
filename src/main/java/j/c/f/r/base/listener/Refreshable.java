/*
 * Single-method callback for components that can reload their content.
 */
package j.c.f.r.base.listener;

public interface Refreshable {
    void refresh();
}
