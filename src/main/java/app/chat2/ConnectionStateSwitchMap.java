package app.chat2;

import app.connection.ConnectionManager;

/**
 * Ordinal-indexed table giving each listed ConnectionState a case number from 1 to 5; any constant
 * not listed maps to 0.
 */
public final class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$app$connection$ConnectionManager$ConnectionState = new int[ConnectionManager.ConnectionState.values().length];

    static {
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[ConnectionManager.ConnectionState.ALLOWED_INITIAL.ordinal()] = 1;
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[ConnectionManager.ConnectionState.ALLOWED.ordinal()] = 2;
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[ConnectionManager.ConnectionState.REQUESTING.ordinal()] = 3;
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[ConnectionManager.ConnectionState.IN_USE.ordinal()] = 4;
        $SwitchMap$app$connection$ConnectionManager$ConnectionState[ConnectionManager.ConnectionState.NOT_ALLOWED.ordinal()] = 5;
    }
}
