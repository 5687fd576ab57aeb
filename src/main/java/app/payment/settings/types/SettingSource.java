/*
 * Names the two setting stores. Each carries the label that getTag passes on for reader selection.
 */
package app.payment.settings.types;

public enum SettingSource {
    LIBRARY("Library"),
    EFLEET("EFleet");

    private final String label;

    SettingSource(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
