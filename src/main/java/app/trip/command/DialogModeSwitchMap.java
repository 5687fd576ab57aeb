/*
 * Lookup tables that turn ActionType and ActionName constants into small case numbers by ordinal,
 * for switch statements over those enums. Each table is sized from its enum's values().length and
 * filled once when the class initializes. A switch reads table[x.ordinal()] and branches on the
 * number it gets. Example: ActionType.NONE yields 3 from the first table, and
 * ActionName.RIDER_PICKUP yields 7 from the second.
 */
package app.trip.command;

import com.solralio.curb.ride.payload.ActionName;
import com.solralio.curb.ride.payload.ActionType;

public final class DialogModeSwitchMap {
    /**
     * Sized from values().length; any ActionType constant not assigned below keeps 0.
     */
    public static final int[] $SwitchMap$com$solralio$curb$service$trip$flow$command$DialogMode = new int[ActionType.values().length];
    /**
     * Declared final without a value and assigned exactly once in the static block below, which
     * Java allows for a blank static final.
     */
    public static final int[] $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType;

    static {
        // DIALOG, RETURN and NONE get 1, 2 and 3; a lookup that returns 0 matched none of these.
        $SwitchMap$com$solralio$curb$service$trip$flow$command$DialogMode[ActionType.DIALOG.ordinal()] = 1;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$DialogMode[ActionType.RETURN.ordinal()] = 2;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$DialogMode[ActionType.NONE.ordinal()] = 3;
        // ActionName gets numbers 1 to 12 in the order assigned here, not in enum order; unlisted
        // constants stay 0.
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType = new int[ActionName.values().length];
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.ACCEPTED.ordinal()] = 1;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.REJECTED.ordinal()] = 2;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.TIMEOUT.ordinal()] = 3;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.ARRIVED.ordinal()] = 4;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.CANCELED.ordinal()] = 5;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.RIDER_NO_SHOW.ordinal()] = 6;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.RIDER_PICKUP.ordinal()] = 7;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.PASSENGER_COUNT.ordinal()] = 8;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.TRIP_STARTED.ordinal()] = 9;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.RIDER_DROPOFF.ordinal()] = 10;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.RESTORE.ordinal()] = 11;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[ActionName.TRIP_REQUESTED.ordinal()] = 12;
    }
}
