package com.cybevel.sdk.quanetro.internal.quanetro.repository;

/**
 * Stand-in for the vendor SDK's Bluetooth settings repository (not in the tree): the meter's and
 * the MDT's stored Bluetooth addresses and names.
 */
public interface BluetoothSettingsRepository {

  String getBluetoothMac();

  void saveBluetoothMac(String bluetoothMac);

  String getBluetoothName();

  void saveBluetoothName(String bluetoothName);

  String getBluetoothSerialMac();

  void saveBluetoothSerialMac(String bluetoothSerialMac);
}
