/*
 * Status kinds for meter, payment device, payment and trip events, each constant passing a text
 * equal to its own name.
 */
package mpos.status;

public enum StatusType
{
	// register
	TX_METER_STATUS                             ("TX_METER_STATUS"),
	TX_METER_BLUETOOTH_STATUS                   ("TX_METER_BLUETOOTH_STATUS"),


    // registration
    MPOS_PAYMENT_DEVICE_CONNECTION_STATUS       ("MPOS_PAYMENT_DEVICE_CONNECTION_STATUS"),
	MPOS_PAYMENT_DEVICE_STATUS                  ("MPOS_PAYMENT_DEVICE_STATUS"),

	// payment request results
	MPOS_PAYMENT_STATUS             ("MPOS_PAYMENT_STATUS"),

	// trip
	MPOS_TRIP_STATUS              ("MPOS_TRIP_STATUS");
    /**
     * The second semicolon is an empty member declaration, which Java accepts after the constant
     * list.
     */
    ;

	private StatusType(String description){

	}
}
