package com.cybevel.sdk.quanetro.internal.core.domain.repository;

import com.cybevel.sdk.quanetro.licensing.models.bluetooth.Bluetooth;

/**
 * Stand-in for the vendor SDK's BluetoothRepository (com.cybevel.sdk.quanetro.internal, not in the tree). The two
 * strings of a server call are the licensing account's login and password, the pair every caller
 * passes.
 */
public interface BluetoothRepository {

    Bluetooth getBluetooth(String user, String password, String mac, String serialNumber);

    Bluetooth removeBluetooth(String user, String password, String mac, String pash, String serialNumber);

    Bluetooth addBluetooth(String user, String password, String pash, String mac, String serialNumber);
}
