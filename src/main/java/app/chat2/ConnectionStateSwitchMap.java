/*
 * Maps RideSession.AccessState constants, by ordinal, to the case numbers 1 to 5 in the order
 * ALLOWED_INITIAL, ALLOWED, REQUESTING, IN_USE, NOT_ALLOWED, for switches over that enum; any
 * constant not listed reads 0.
 */
package app.chat2;

import app.ride.RideSession;

public final class ConnectionStateSwitchMap {
    /**
     * Sized from values().length, so every AccessState ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$connection$ConnectionManager$ConnectionState = new int[RideSession.AccessState.values().length];

    static {
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[RideSession.AccessState.ALLOWED_INITIAL.ordinal()] = 1;
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[RideSession.AccessState.ALLOWED.ordinal()] = 2;
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[RideSession.AccessState.REQUESTING.ordinal()] = 3;
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[RideSession.AccessState.IN_USE.ordinal()] = 4;
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[RideSession.AccessState.NOT_ALLOWED.ordinal()] = 5;
    }
}
