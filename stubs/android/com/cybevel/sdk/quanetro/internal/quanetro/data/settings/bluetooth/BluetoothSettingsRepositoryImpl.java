package com.cybevel.sdk.quanetro.internal.quanetro.data.settings.bluetooth;

import com.cybevel.sdk.quanetro.internal.quanetro.repository.BluetoothSettingsRepository;

/**
 * Stand-in for the vendor SDK's Bluetooth settings store (not in the tree). Keeps the values in
 * memory; init registers the instance that getInstance hands out.
 */
public class BluetoothSettingsRepositoryImpl implements BluetoothSettingsRepository {

  private static BluetoothSettingsRepository instance;

  private String bluetoothMac;
  private String bluetoothName;
  private String bluetoothSerialMac;

  public static void init(BluetoothSettingsRepository repository) {
    instance = repository;
  }

  public static BluetoothSettingsRepository getInstance() {
    return instance;
  }

  @Override public String getBluetoothMac() {
    return bluetoothMac;
  }

  @Override public void saveBluetoothMac(String bluetoothMac) {
    this.bluetoothMac = bluetoothMac;
  }

  @Override public String getBluetoothName() {
    return bluetoothName;
  }

  @Override public void saveBluetoothName(String bluetoothName) {
    this.bluetoothName = bluetoothName;
  }

  @Override public String getBluetoothSerialMac() {
    return bluetoothSerialMac;
  }

  @Override public void saveBluetoothSerialMac(String bluetoothSerialMac) {
    this.bluetoothSerialMac = bluetoothSerialMac;
  }
}
