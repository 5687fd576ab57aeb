package app.sdi.api;

import android.util.ArrayMap;

import device.data.DeviceData;

import java.util.HashMap;
import java.util.Map;

/**
 * Protocol formatting and parsing contract; wrap runs on the output of buildCommand before
 * sending.
 */
public interface Protocol {
    /**
     * Single ASCII ACK control byte; the array is shared by every user of the constant.
     */
    public static final byte[] ACK = {0x06};

    /**
     * Creates or formats the whole outgoing command
     * adds all the required header, trailer, and footer to the payload
     * or parameter data
     *
     * @param commandType command type
     * @param payload
     * @return the raw byte array of the command
     */
    public abstract byte[] buildCommand(int commandType, byte[] payload);

    /**
     * Adds or puts all the required private or outside the standard protocol
     * functionality before sending it to the terminal
     *
     * @param command
     * @return the wrapped command
     */
    public abstract byte[] wrap(byte[] command);

    /**
     * handles parsing and getting the command type and status from
     * the raw byte array
     *
     * @param response
     * @return different objects depending on the type of the command
     */
    public abstract Object parse(int event, int commandType, byte[] response, HashMap<byte[], Object> extras);

    /**
     * verifies the payload checksum, payload length and the checksum of the
     * full packet or byte array received from the terminal
     *
     * @param commandType
     * @param response
     * @return boolean depending on the verification result
     */
    public abstract boolean validate(int commandType, byte[] response);



	/**
	 * Builds the object for an event from the current event, a key and ArrayMap pair, and the
	 * device state; the return type depends on the implementation.
	 */
	public abstract Object buildEvent(int currentEvent, Map.Entry<Integer, ArrayMap> eventPair, DeviceData deviceData);
}
