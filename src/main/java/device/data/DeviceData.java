/*
 * Holds the shared state of one device link and declares the abstract interface for talking to it.
 * Subclasses implement I/O, packet parts, keys and card-data getters. This base class keeps the
 * name, device handle, connection and state codes, event tracking and versions, and its
 * constructor fills the defaults from DeviceCode. The name, device, connection, state, type and
 * firmware accessors are synchronized on the instance, while the event, data-state, result and
 * protocol accessors are plain.
 */
package device.data;

import android.util.ArrayMap;

import app.sdi.model.DeviceCode;

import java.util.HashMap;

/**
 * DEVICE is the type of the handle held through setDevice and getDevice; DeviceSession uses the
 * raw type and passes in whatever its discovery map holds.
 */
public abstract class DeviceData<DEVICE> {

    /**
     * The keys are byte[] and arrays compare by identity, so a lookup only finds an entry under
     * the very same array instance, not under an equal copy.
     */
    private HashMap<byte[], Object> extras = null;

    private String deviceName, protocolCommand;
    private DEVICE device;

    /**
     * Seeded from DeviceCode in the constructor, except deviceType and deviceConnectionType, which
     * start at 0.
     */
    private int deviceState, deviceConnectionStatus, deviceProtocolType, deviceType, deviceConnectionType;

    private int readEvent, previousEvent, currentEvent;

    private int dataState, writeEvent, notifyEvent, resultCode;

    /**
     * Returned by the getters until a setter replaces them; neither setter checks the format or
     * null.
     */
    private String firmwareVersion = "0-0-0";
    private String protocolVersion = "4.5.2";

    public abstract boolean isOpen();

    public abstract void applyParams(ArrayMap<String, Object> params);

    public abstract int getMaxPacketSize();

    public abstract void close();

    public abstract void writeData(byte[] b);

    public abstract void sendPacket(byte[] b);

    public abstract void setEncrypted(boolean encrypted);

    public abstract void sendAck(byte[] b);

    public abstract void sendNak(byte[] b);

    public abstract String getSerialNumber();

    public abstract void setTimeout(int timeout);

    public abstract void setModel(String model);

    public abstract void setVendor(String vednor);

    public abstract void setLabel(String label);

    public abstract void setRetryCount(int retryCount);

    public abstract byte[] getHeader();

    public abstract byte[] getTrailer();

    public abstract byte[] getPayload();

    public abstract byte[] getChecksum();

    public abstract byte[] getResponse();

    public abstract byte[] getKey();

    public abstract byte[] getIv();

    public abstract int getStatus();

    public abstract byte[] getRawResponse();

    public abstract String getModel();

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    public abstract byte[] getSignature();

    public abstract String getTerminalId();

    public abstract String getMerchantId();

    public abstract byte[] getCardDataKsn();

    public abstract byte[] getEncryptedCardData();

    public abstract byte[] getEncryptedPinData();

    public abstract byte[] getSmartCardFileInfo();

    public abstract int getRetryCount();

    public abstract int getTimeout();

    /**
     * Empty here, as are onStateChanged and setReceivedBytes, and subclasses may override them;
     * setCurrentEvent and setDeviceState do not call these hooks.
     */
    public void onEventChanged(int event){

    }

    public void onStateChanged(int state){

    }

    public synchronized void setReceivedBytes(byte[] data) {

    }

    /**
     * Keeps the caller's map itself, so later changes the caller makes to it show through
     * getExtras.
     */
    public void setExtras(HashMap<byte[], Object> extras) {
        this.extras = extras;
    }

    /**
     * Synchronized on this instance, so a later synchronized getter on another thread sees this
     * write.
     */
    public synchronized void setDevice(DEVICE data) {
        device = data;
    }

    public synchronized void setConnectionStatus(int deviceStatus) {
        deviceConnectionStatus = deviceStatus;
    }

    public synchronized void setConnectionType(int value) {
        deviceConnectionType = value;
    }

    /**
     * The order matters: the old current value moves into previous before it is replaced. For
     * example, with current at 5, setCurrentEvent(7) leaves current 7 and previous 5; calling it
     * again with 7 makes both 7.
     */
    public void setCurrentEvent(int event) {
        previousEvent = currentEvent;
        currentEvent = event;
    }

    public synchronized void setDeviceName(String name) {
        deviceName = name;
    }

    public void setProtocolCommand(String protocolCommand) {
        this.protocolCommand = protocolCommand;
    }

    /**
     * 1 while the data holds values, 0 once cleared.
     */
    public void setDataState(int state) {
        dataState = state;
    }

    public void setWriteEvent(int event) {
        writeEvent = event;
    }

    public void setNotifyEvent(int event) {
        notifyEvent = event;
    }

    public void setResultCode(int code) {
        resultCode = code;
    }

    public void setReadEvent(int event) {
        readEvent = event;
    }

    public synchronized void setDeviceState(int state) {
        deviceState = state;
    }

    public synchronized void setDeviceType(int type) {
        deviceType = type;
    }

    public synchronized void setDeviceAddress(String address) {

    }

    public synchronized void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * Returns the stored reference, or null if no map was ever set.
     */
    public HashMap<byte[], Object> getExtras() {
        return extras;
    }

    public synchronized DEVICE getDevice() {
        return device;
    }

    public synchronized int getConnectionStatus() {
        return deviceConnectionStatus;
    }

    public synchronized int getConnectionType() {
        return deviceConnectionType;
    }

    public int getCurrentEvent() {
        return currentEvent;
    }

    public synchronized String getDeviceName() {
        return deviceName;
    }

    public int getPreviousEvent() {
        return previousEvent;
    }

    public int getDataState() {
        return dataState;
    }

    public int getReadEvent() {
        return readEvent;
    }

    public synchronized int getDeviceState() {
        return deviceState;
    }

    public synchronized int getDeviceType() {
        return deviceType;
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Events start as unknown, state and connection status start as disconnected, and the protocol
     * type comes from its DeviceCode constant. deviceProtocolType has no setter, so toString
     * always reports this value.
     */
    public DeviceData() {
        readEvent = DeviceCode.DEVICE_READ_EVENT_UNKNOWN.getValue();
        previousEvent = DeviceCode.DEVICE_COMMAND_UNKNOWN.getValue();
        currentEvent = DeviceCode.DEVICE_COMMAND_UNKNOWN.getValue();
        deviceState = DeviceCode.DEVICE_STATE_DISCONNECTED.getValue();
        deviceConnectionStatus = DeviceCode.DEVICE_SOLRALIO_CONNECTION_STATUS_DISCONNECTED.getValue();
        deviceProtocolType = DeviceCode.DEVICE_SOLRALIO_SDI_APPLICATION_PROTOCOL.getValue();
        extras = null;
    }

    @Override
    public String toString() {
        // Covers only the state, connection, protocol, name and type fields; events, versions,
        // result codes and extras are left out. protocolCommand appears as null until it is set.
        String deviceData = "DeviceData{" +
                "deviceState=" + deviceState +
                ", deviceConnectionStatus=" + deviceConnectionStatus +
                ", deviceProtocolType=" + deviceProtocolType +
                ", deviceProtocolCommandString='" + protocolCommand + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType=" + deviceType +
                ", deviceConnectionType=" + deviceConnectionType +
                '}';

        return deviceData;
    }
}
