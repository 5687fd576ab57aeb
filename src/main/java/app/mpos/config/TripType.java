/*
 * Maps each trip payment type to an integer code; codes 0 to 9 follow declaration order, with 0
 * for unknown.
 */
package app.mpos.config;

public enum TripType {
    TRIP_TYPE_UNKNOWN(0),
    TRIP_TYPE_CASH(1),
    TRIP_TYPE_CREDIT(2),
    TRIP_TYPE_MOBILE(3),
    TRIP_TYPE_DEBIT(4),
    TRIP_TYPE_STF_DECLINED(5),
    TRIP_TYPE_VOID(6),
    TRIP_TYPE_ACCOUNT(7),
    TRIP_TYPE_PRIVATE(8),
    TRIP_TYPE_SPLIT(9);

    private final int code;

    TripType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
