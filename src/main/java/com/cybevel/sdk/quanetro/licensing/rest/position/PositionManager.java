/*
 * Sends device positions through PositionUseCase and reports the outcome to a PositionListener.
 * postPosition normalises text fields with StringFormatter, builds a PositionRequest and executes
 * it with one callback field. That callback maps sent and not-sent to the listener's ack and nack
 * methods. Instances come from PositionModule.
 */
package com.cybevel.sdk.quanetro.licensing.rest.position;

import com.cybevel.sdk.quanetro.internal.bravocomm.store.position.request.PositionRequest;
import com.cybevel.sdk.quanetro.internal.core.domain.interactor.PositionUseCase;
import com.cybevel.sdk.quanetro.internal.util.StringFormatter;
import com.cybevel.sdk.quanetro.log.Log;

public class PositionManager {
    private static final String TAG = PositionManager.class.getSimpleName();

    private final PositionUseCase positionUseCase;
    private final PositionListener positionListener;

    PositionManager(PositionListener positionListener, PositionUseCase positionUseCase) {
        this.positionListener = positionListener;
        this.positionUseCase = positionUseCase;
    }

    /**
     * The single callback reused for every postPosition call; it forwards each outcome to the
     * listener without looking at the request.
     */
    private PositionUseCase.PositionCallback positionCallback = new PositionUseCase.PositionCallback() {
        @Override
        public void onPositionSent() {
            positionListener.positionSentAckRest();
        }

        @Override
        public void onPositionNotSent() {
            positionListener.positionNotSentNAckRest();
        }
    };

    /**
     * accuracy is only logged, never sent. Any exception while building or executing is printed
     * and reported to the listener as a position not sent.
     */
    public void postPosition(char type, int longitude, int latitude, int nSatellites,
                             String altitude, String speed, int angle,
                             int engineTime, String extendedState, String subsecs, String date, String provider, String idMaquina, int accuracy) {
        // An exception from formatting, building or executing is reported as not sent, so the
        // listener hears of synchronous failures as well as of those the use case signals.
        try {
            // altitude and speed go through formatNumber, while extendedState, subsecs, date and
            // idMaquina go through formatString. type, the coordinates, the counts, angle and
            // provider are passed as given.
            PositionRequest positionRequest = new PositionRequest(type, longitude, latitude,
                    nSatellites, StringFormatter.formatNumber(altitude),
                    StringFormatter.formatNumber(speed), angle,
                    engineTime, StringFormatter.formatString(extendedState), StringFormatter.formatString(subsecs),
                    StringFormatter.formatString(date), provider, StringFormatter.formatString(idMaquina));
            Log.d(TAG, "postPosition -> " + positionRequest.toString() + ", accuracy: " +
                    accuracy);
            positionUseCase.execute(positionCallback, positionRequest);
        } catch (Exception e) {
            e.printStackTrace();
            positionListener.positionNotSentNAckRest();
        }
    }
}
