/*
 * Abstracts a Bluetooth printer link: name, address and PIN settings, raw output through print or
 * the boolean-returning sendOutput, a reset, and reads of OBD speed and two input bytes.
 */
package com.cybevel.sdk.quanetro.quanetro;

public interface BtPrinterInterface {
		
	public abstract boolean isUseTaxitronicPrinter();

	public abstract boolean isConnected();

	public abstract String getTaxitronicPrinterName();

	public abstract String getTaxitronicPrinterAddress();

	public abstract String getTaxitronicPrinterPin();

	public abstract void print(byte[] output);

	public abstract boolean sendOutput(byte[] o_temp);

	public abstract void resetTaxitronicPrinter();

  public long getSpeedOBD();

  byte getLastInput1();

  byte getLastInput2();
}
