/*
 * Exposes MDT Bluetooth control as static methods over one registered MDT instance. connect
 * obtains a BluetoothSerialController from QuanetroModule and keeps it. disconnect releases and
 * drops it, and the start, stop, timer, setBluetoothSerial and txToMDT calls forward only while a
 * controller is held. Emulation and connection state are static on the controller class, and
 * sendToMDT, getTxState and analizaTransmisionBT_TX36 go through the Quanetro singleton.
 */
package com.cybevel.sdk.quanetro.mdt;

import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.BluetoothSerialController;
import com.cybevel.sdk.quanetro.internal.quanetro.bluetooth.MDTBroadcaster;
import com.cybevel.sdk.quanetro.internal.quanetro.repository.BluetoothSettingsRepository;
import com.cybevel.sdk.quanetro.quanetro.Quanetro;
import com.cybevel.sdk.quanetro.quanetro.QuanetroModule;

/**
 * This class manage the bluetooth connection with the MDT device. It contemplates the possibility
 * to send a disconnect action, a method to check the connectivity between the smartphone and the
 * MDT device with bluetooth and a connect method.
 */
public class MDT {

  /**
   * Set once by initInstance. connect and the controller-forwarding methods dereference it without
   * a null check, so registration must come first; the MAC helpers tolerate null instead.
   */
  private static MDT instance;

  private BluetoothSerialController bluetoothSerialController;
  private final MDTBroadcaster mdtBroadcaster;
  private final BluetoothSettingsRepository bluetoothSettingsRepository;

  public MDT(MDTBroadcaster mdtBroadcaster, BluetoothSettingsRepository bluetoothSettingsRepository) {
      this.mdtBroadcaster = mdtBroadcaster;
      this.bluetoothSettingsRepository = bluetoothSettingsRepository;
  }

  /**
   * Stores a controller built by QuanetroModule and wired to this instance's broadcaster.
   */
  public static void connect(){
    // A repeated call overwrites the held reference, and only disconnect calls release on it.
    instance.bluetoothSerialController = QuanetroModule.provideBluetoothSerialController(instance.mdtBroadcaster);
  }

  public static void disconnect(){
    if(instance.bluetoothSerialController!=null){
      instance.bluetoothSerialController.release();
      // Nulling after release turns later start, stop, timer, setBluetoothSerial and txToMDT calls
      // into no-ops until connect runs again.
      instance.bluetoothSerialController=null;
    }
  }

  public static boolean isConnected(){
	// This is static on the controller class, so the result does not depend on whether this facade
	// holds a controller.
	return BluetoothSerialController.isConnected();
  }

  public static boolean isCentrodyneEmulation(){
    return BluetoothSerialController.isCentrodyneEmulation();
  }

  public static void setCentrodyneEmulation(boolean emulation){
    BluetoothSerialController.setCentrodyneEmulation(emulation);
  }

  public static boolean isBluetoothSerialRunning() {
    return instance.bluetoothSerialController != null;
  }

  public static boolean isMDTConfigured() {
    String bluetoothSerialMac;

    if(instance != null){
      bluetoothSerialMac = instance.bluetoothSettingsRepository.getBluetoothSerialMac();
      // Null, or a value of two characters or fewer, counts as not configured; a three-character
      // value passes.
      return (bluetoothSerialMac != null && bluetoothSerialMac.length() > 2);
    }
    else
      return false;
  }

  public static void saveBluetoothSerialMac(String mac){
    if (instance != null)
      instance.bluetoothSettingsRepository.saveBluetoothSerialMac(mac);
  }

  public static String getBluetoothSerialMac(){
    if (instance != null)
      return instance.bluetoothSettingsRepository.getBluetoothSerialMac();
    else
      return null;
  }

  public static void startBluetoothSerial() {
    if(instance.bluetoothSerialController != null){
      instance.bluetoothSerialController.start();
    }
  }

  public static void stopBluetoothSerial() {
    if(instance.bluetoothSerialController != null){
      instance.bluetoothSerialController.stop();
    }
  }

  public static void timer1secondBluetoothSerial() {
    if(instance.bluetoothSerialController != null){
      instance.bluetoothSerialController.timer1second();
    }
  }

  public static void setBluetoothSerial(String mac, String name) {
    if(instance.bluetoothSerialController != null){
      instance.bluetoothSerialController.setBluetoothSerial(mac, name);
    }
  }

  public static void initInstance(MDT mdt){
    // Only the first call counts; later MDT objects, with their broadcaster and repository, are
    // ignored.
    if(instance == null)
      instance = mdt;
  }

  /**
   * Goes through the Quanetro singleton, not through the controller held here.
   */
  public static void sendToMDT(byte[] data, int dataLength) {
    Quanetro.getInstance().sendToMDT(data, dataLength);
  }

  public static int getTxState() {
    return Quanetro.getInstance().getTxState();
  }

  public static void analizaTransmisionBT_TX36(byte[] in, int ini) {
    Quanetro.getInstance().analyzeBTTransmissionTX36(in, ini);
  }

  public static void txToMDT(byte[] out, int out_length) {
    // Writes straight to the held controller, unlike sendToMDT; nothing is sent before connect or
    // after disconnect.
    if(instance.bluetoothSerialController != null){
      instance.bluetoothSerialController.send(out, out_length);
    }
  }
}
