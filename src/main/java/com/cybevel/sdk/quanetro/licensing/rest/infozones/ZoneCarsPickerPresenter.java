/*
 * Connects the zone, macrozone and cars picker use cases to a ZoneCarsPickerView. Each update
 * method passes its arguments to one use case together with a fixed callback held in a field. That
 * callback turns the use case's success or failure into the matching view method, for example
 * onMacrozonesUpdated(3) becomes macrozonesUpdated(3). ZonePickerModule builds instances through
 * the package-private constructor.
 */
package com.cybevel.sdk.quanetro.licensing.rest.infozones;

import android.content.Context;

import com.cybevel.sdk.quanetro.internal.core.domain.interactor.CarsPickerUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.MacrozonePickerUseCase;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.ZonePickerUseCase;

import java.util.List;
import java.util.Map;

public class ZoneCarsPickerPresenter {
    private final ZoneCarsPickerView zoneCarsPickerView;
    private final ZonePickerUseCase zonePickerUseCase;
    private final MacrozonePickerUseCase macrozonePickerUseCase;
    private final CarsPickerUseCase carsPickerUseCase;

    /**
     * The callback fields are initialised before this body runs. They only read zoneCarsPickerView
     * when a use case invokes them, so the view is set by then.
     */
    ZoneCarsPickerPresenter(ZoneCarsPickerView view, ZonePickerUseCase zonePickerUseCase,
                            MacrozonePickerUseCase macrozonePickerUseCase, CarsPickerUseCase carsPickerUseCase) {
        zoneCarsPickerView = view;
        this.macrozonePickerUseCase = macrozonePickerUseCase;
        this.carsPickerUseCase = carsPickerUseCase;
        this.zonePickerUseCase = zonePickerUseCase;
    }

    /**
     * The same callback instance is reused for every updateZones call.
     */
    private ZonePickerUseCase.ZonePickerCallback generateZonePickUseCaseCallback =
            new ZonePickerUseCase.ZonePickerCallback() {
                @Override
                public void onZonesUpdated() {
                    zoneCarsPickerView.zonesUpdated();
                }

                @Override
                public void onZonesNotUpdated() {
                    zoneCarsPickerView.zonesNotUpdated();
                }
            };

    private MacrozonePickerUseCase.MacrozonePickerCallback generateMacrozonePickUseCaseCallback =
            new MacrozonePickerUseCase.MacrozonePickerCallback() {
                @Override
                public void onMacrozonesUpdated(int numOfMacrozones) {
                    // The count reported by the use case is passed to the view unchanged.
                    zoneCarsPickerView.macrozonesUpdated(numOfMacrozones);
                }

                @Override
                public void onMacrozonesNotUpdated() {
                    zoneCarsPickerView.macrozonesNotUpdated();
                }
            };

    private CarsPickerUseCase.CarsPickerCallback generateCarsPickUseCaseCallback =
            new CarsPickerUseCase.CarsPickerCallback() {
                @Override
                public void onCarsUpdated() {
                    zoneCarsPickerView.carsUpdated();
                }

                @Override
                public void onCarsNotUpdated() {
                    zoneCarsPickerView.carsNotUpdated();
                }
            };

    /**
     * zonesPerMacrozone maps each macrozone key to a list of zone values. The presenter forwards
     * it as is, with no check for null or an empty map.
     */
    public void updateZones(final Map<Integer, List<Integer>> zonesPerMacrozone) {
        zonePickerUseCase.execute(generateZonePickUseCaseCallback, zonesPerMacrozone);
    }

    /**
     * Only the cars update takes a Context, which is forwarded to the use case along with both
     * counts.
     */
    public void updateCars(final int numberOfMacrozones, int numberOfZones, final Context context) {
        carsPickerUseCase.execute(generateCarsPickUseCaseCallback, numberOfMacrozones, numberOfZones,
                context);
    }

    public void updateMacrozones(final int numberOfMacrozones) {
        macrozonePickerUseCase.execute(generateMacrozonePickUseCaseCallback, numberOfMacrozones);
    }
}
