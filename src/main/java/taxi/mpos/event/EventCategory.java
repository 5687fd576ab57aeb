/*
 * Fixed set of categories that events can belong to, as enum constants whose string argument
 * repeats the constant's own name.
 */
package taxi.mpos.event;

/**
 * Categories available to contain events
 *
 * @see EventType
 */
public enum EventCategory {
	TX_METER_EVENT("TX_METER_EVENT"),
	MPOS_DEVICE_EVENT("MPOS_DEVICE_EVENT"),
	MPOS_PAYMENT_DEVICE_READ_EVENT("MPOS_PAYMENT_DEVICE_READ_EVENT"),
	MPOS_TRIP_EVENT("MPOS_TRIP_EVENT"), MPOS_TRIP_REST_EVENT(
			"MPOS_TRIP_REST_EVENT");

	EventCategory(String value) {

	}

}
