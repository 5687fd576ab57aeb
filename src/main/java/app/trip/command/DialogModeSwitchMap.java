package app.trip.command;

import com.solralio.curb.service.trip.flow.command.CommandType;
import com.solralio.curb.service.trip.flow.command.DialogMode;

/**
 * Maps enum ordinals to fixed case numbers, so switches on this table depend on the numbers below
 * rather than on the enums' declaration order.
 */
public final class DialogModeSwitchMap {
    /**
     * Sized from values().length; any DialogMode constant not assigned below keeps 0.
     */
    public static final int[] $SwitchMap$com$solralio$curb$service$trip$flow$command$DialogMode = new int[DialogMode.values().length];
    public static final int[] $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType;

    static {
        $SwitchMap$com$solralio$curb$service$trip$flow$command$DialogMode[DialogMode.DIALOG.ordinal()] = 1;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$DialogMode[DialogMode.RETURN.ordinal()] = 2;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$DialogMode[DialogMode.NONE.ordinal()] = 3;
        // CommandType gets numbers 1 to 12 in the order assigned here, not in enum order; unlisted
        // constants stay 0.
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType = new int[CommandType.values().length];
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.ACCEPTED.ordinal()] = 1;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.REJECTED.ordinal()] = 2;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.TIMEOUT.ordinal()] = 3;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.ARRIVED.ordinal()] = 4;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.CANCELED.ordinal()] = 5;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.RIDER_NO_SHOW.ordinal()] = 6;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.RIDER_PICKUP.ordinal()] = 7;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.PASSENGER_COUNT.ordinal()] = 8;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.TRIP_STARTED.ordinal()] = 9;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.RIDER_DROPOFF.ordinal()] = 10;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.RESTORE.ordinal()] = 11;
        $SwitchMap$com$solralio$curb$service$trip$flow$command$CommandType[CommandType.TRIP_REQUESTED.ordinal()] = 12;
    }
}
