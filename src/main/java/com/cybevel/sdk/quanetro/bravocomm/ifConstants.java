/*
 * Defines integer state codes 0 to 14 and dispatch result codes 0 to 4, plus stateToString, which
 * turns a state code into a text label. The two groups reuse the same small numbers, so an int
 * carries no sign of which group it belongs to.
 */
package com.cybevel.sdk.quanetro.bravocomm;

public class ifConstants
{
    /**
     * Values run without gaps from 0 to 14. A new state needs its own case in stateToString, or it
     * prints as UNKNOWN.
     */
    public static final int STATE_UNKNOWN                  = 0;
    public static final int STATE_DISCONNECTED             = 1;
    public static final int STATE_FOR_HIRE                 = 2;
    public static final int STATE_DISPATCHED               = 3;
    public static final int STATE_HIRED                    = 4;
    public static final int STATE_PAYMENT                  = 5;
    public static final int STATE_FOR_HIRE_NO_CENTRAL      = 6;
    public static final int STATE_HIRED_NO_CENTRAL         = 7;
    public static final int STATE_PAYMENT_NO_CENTRAL       = 8;
    public static final int STATE_HIRED_DISPATCHED         = 9;
    public static final int STATE_PAYMENT_DISPATCHED       = 10;
    public static final int STATE_SETTINGS                 = 11;
    public static final int STATE_PAYMENT_VACANT           = 12;
    public static final int STATE_PAYMENT_VACANT_DISPATCHED= 13;
    public static final int STATE_PAYMENT_VACANT_NO_CENTRAL= 14;

    /**
     * These overlap the state values: DISPATCH_REJECTED_MANUAL is 3, so passing it to
     * stateToString by mistake yields DISPATCHED.
     */
    public static final int DISPATCH_ACCEPTED_MANUAL       = 0;
    public static final int DISPATCH_ACCEPTED_AUTOMATIC    = 1;
    public static final int DISPATCH_REJECTED_TIMEOUT      = 2;
    public static final int DISPATCH_REJECTED_MANUAL       = 3;
    public static final int DISPATCH_REJECTED_AUTOMATIC    = 4;

    /**
     * Maps the code through a switch with one return per case. STATE_UNKNOWN has no case, so it
     * reaches default, as does any value outside 1 to 14 such as -1 or 15.
     */
    public static String stateToString( int state ) {
        switch (state) {
            // State 1 is labelled LOGOFF, not DISCONNECTED.
            case STATE_DISCONNECTED:
                return "LOGOFF";

            case STATE_FOR_HIRE:
                return "FOR_HIRE";

            case STATE_DISPATCHED:
                return "DISPATCHED";

            case STATE_HIRED:
                return "HIRED";

            case STATE_PAYMENT:
                return "PAYMENT";

            case STATE_FOR_HIRE_NO_CENTRAL:
                return "FOR_HIRE_NO_CENTRAL";

            case STATE_HIRED_NO_CENTRAL:
                return "HIRED_NO_CENTRAL";

            case STATE_PAYMENT_NO_CENTRAL:
                return "PAYMENT_NO_CENTRAL";

            case STATE_HIRED_DISPATCHED:
                return "HIRED_DISPATCHED";

            case STATE_PAYMENT_DISPATCHED:
                return "PAYMENT_DISPATCHED";

            case STATE_SETTINGS:
                return "SETTINGS";

            // The last three labels keep the STATE_ prefix, unlike the ones above, so anything
            // parsing these strings must expect both forms.
            case STATE_PAYMENT_VACANT:
                return "STATE_PAYMENT_VACANT";

            case STATE_PAYMENT_VACANT_DISPATCHED:
                return "STATE_PAYMENT_VACANT_DISPATCHED";

            case STATE_PAYMENT_VACANT_NO_CENTRAL:
                return "STATE_PAYMENT_VACANT_NO_CENTRAL";

            default:
                return "UNKNOWN";
        }
    }
}
