/*
 * Declares a single no-argument refresh() contract for implementers.
 */
package app.driver2;

public interface Refreshable {
    void refresh();
}
