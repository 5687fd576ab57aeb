/*
 * Receives the outcome of each picker update from ZoneCarsPickerPresenter, with one success and
 * one failure method per kind of data.
 */
package com.cybevel.sdk.quanetro.licensing.rest.infozones;

public interface ZoneCarsPickerView {
    void carsNotUpdated();

    void carsUpdated();

    void macrozonesNotUpdated();

    void macrozonesUpdated(final int numOfMacrozones);

    void zonesNotUpdated();

    void zonesUpdated();
}
