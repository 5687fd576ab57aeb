/*
 * Gives a readable name for a message or action code byte. Codes 0–19, 37–39 and 44–46 return the
 * MessageType constant names, and most codes from 20 to 43 return ActionName names. Codes 35 and
 * 36 return names that appear in neither enum. Any code without a case yields "OTHER_EVENT = "
 * followed by the number.
 */
package com.solralio.curb.message;

/** Names of the message type byte values. */
public final class MessageTypes {

    /** Returns the name of the given message type byte. */
    public static String nameOf(byte type) {
        // Switches on the signed byte, so codes above 127 cannot reach this method; negative input
        // such as -1 falls to the default and gives "OTHER_EVENT = -1".
        switch (type) {
            case 0:
                return "CHECK_IN";
            case 1:
                return "SETTINGS";
            case 2:
                return "CANCEL";
            case 3:
                return "AUTHORIZED";
            case 4:
                return "PAYMENT_FAILED";
            case 5:
                return "DORRERIX_OFFER";
            case 6:
                return "DORRERIX_CONFIRMED";
            case 7:
                return "DORRERIX_NOT_CONFIRMED";
            case 8:
                return "PASSENGER_CANCEL_PRE_ASSIGNED";
            case 9:
                return "PROVIDER_CANCEL_PRE_ASSINGED";
            case 10:
                return "DORRERIX_PASSENGER_CANCELED";
            case 11:
                return "DORRERIX_SERVER_CANCELED";
            case 12:
                return "TEXT";
            case 13:
                return "PASSENGER_PHONE_CALL_REQUEST";
            case 14:
                return "DORRERIX_DROPOFF";
            case 15:
                return "WAIT_FOR_PASSENGER";
            case 16:
                return "TRIP_STARTED";
            case 17:
                return "TRIP_COMPLETED";
            case 18:
                return "ADVB_LATE_ARRIVAL";
            case 19:
                return "TRIP_SETTINGS_CHANGED";
            case 20:
                return "ACCEPTED";
            case 21:
                return "REJECTED";
            case 22:
                return "TIMEOUT";
            case 23:
                return "ARRIVED";
            case 24:
                return "CANCELED";
            case 25:
                return "RIDER_NO_SHOW";
            case 26:
                return "RIDER_PICKUP";
            case 27:
                return "PASSENGER_COUNT";
            // ActionName.TRIP_STARTED carries 28, but this case returns DRIVER_TRIP_STARTED, which
            // keeps it apart from code 16, named TRIP_STARTED in MessageType.
            case 28:
                return "DRIVER_TRIP_STARTED";
            case 29:
                return "RIDER_DROPOFF";
            case 30:
                return "RESTORE";
            case 31:
                return "WRONG_PASSENGER";
            case 32:
                return "TOLLS";
            // There is no case for 33, so the code held by ActionName.DROPOFF_UPDATED prints as
            // "OTHER_EVENT = 33".
            case 34:
                return "TRIP_ENDED";
            // Codes 35 and 36 have no constant in MessageType or ActionName.
            case 35:
                return "REQUEST_START_METER";
            case 36:
                return "USER_ACTION";
            case 37:
                return "OPTIONS";
            case 38:
                return "OPTION_DETAILS";
            case 39:
                return "INFO_MESSAGE";
            case 40:
                return "AVAILABLE_TRIPS_REQUESTED";
            case 41:
                return "TRIP_REQUESTED";
            case 42:
                return "NEXT_MESSAGE";
            case 43:
                return "AUTO_REJECTED";
            case 44:
                return "PRE_ASSIGNED_TRIPS";
            // UNKNOWN is 45 here, as in MessageType, even though that enum declares it after
            // LOGS_REQUEST (46).
            case 45:
                return "UNKNOWN";
            case 46:
                return "LOGS_REQUEST";
            default:
                return "OTHER_EVENT = " + type;
        }
    }
}
