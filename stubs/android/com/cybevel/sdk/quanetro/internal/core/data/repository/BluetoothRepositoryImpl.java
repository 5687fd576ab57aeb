package com.cybevel.sdk.quanetro.internal.core.data.repository;

import com.cybevel.sdk.quanetro.licensing.models.bluetooth.Bluetooth;

import com.cybevel.sdk.quanetro.internal.core.domain.repository.BluetoothRepository;

/**
 * Stand-in for the vendor SDK's BluetoothRepositoryImpl (com.cybevel.sdk.quanetro.internal, not in the tree). Its
 * server is a licence server stand-in that always refuses: no Bluetooth configuration is ever given.
 */
public class BluetoothRepositoryImpl implements BluetoothRepository {

    public BluetoothRepositoryImpl() {
    }

    /**
     * Adds (action "add") or removes ("remove") the account's IR80 printer on the server; the
     * printer's configuration, null when refused.
     */
    public static Bluetooth configurePrinter(String user, String password, String action, String pash, String mac,
                                             String serialNumber) {
        return null;
    }

    @Override
    public Bluetooth getBluetooth(String user, String password, String mac, String serialNumber) {
        return null;
    }

    @Override
    public Bluetooth removeBluetooth(String user, String password, String mac, String pash, String serialNumber) {
        return null;
    }

    @Override
    public Bluetooth addBluetooth(String user, String password, String pash, String mac, String serialNumber) {
        return null;
    }
}
