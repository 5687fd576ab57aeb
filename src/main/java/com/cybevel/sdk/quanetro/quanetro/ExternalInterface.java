/*
 * Lists what the meter code needs from its host application. That covers state changes and state
 * text, roof light, alarm and duty flags, RC4 ciphers and keys, file load, save and remove,
 * printer and credential settings, server addresses, and Android access through getContext and
 * runOnUiThread. It holds no state; each implementation supplies all of it.
 */
package com.cybevel.sdk.quanetro.quanetro;

import android.content.Context;

import com.cybevel.sdk.quanetro.quanetro.encryption.RC4;

import java.io.IOException;

public interface ExternalInterface {

	public abstract void changeState(int txState, String mainStateText);

	public abstract int getAllowsPanicButton();

	public abstract boolean is_stateChangeLight();

	public abstract boolean isRoofLightActive();

	public abstract boolean isDisableRoofLight();

	public abstract int getPublicState();

	public abstract String getPublicStateAndTripData();

	public abstract RC4 getRC4();

	public abstract RC4 getRC4(byte[] keyRandom);

	/**
	 * T appears in neither the parameters nor the result, so callers receive Object and cast it.
	 * Callers must also catch or declare both checked exceptions.
	 */
	public abstract <T> Object load(String dataInFile) throws ClassNotFoundException, IOException;

	public abstract boolean sanctionAlive();

	public abstract boolean isAlarmAllowed();

	public abstract boolean isOffDuty();

	public abstract String toStringPrima();

	public abstract void sendTxVersion();

	public abstract boolean isVacant();

	public abstract boolean remove(String fileName);

	/**
	 * Also declares an unused T. Unlike load, it declares no checked exceptions, so callers cannot
	 * tell failure from the signature.
	 */
	public abstract <T> void save(String fileName, Object obj);

	/**
	 * Al recibir una selfPosition.
	 */
	public abstract void selfPositionUpdated(int numberoFBases);

	public abstract boolean isHired();

	public abstract String get_btPinPrinter();

	public abstract void setBtPinPrinter(String pin);

	public abstract void setIR80PrinterUpgrading(boolean printerUpgrading);

	public abstract boolean isIR80PrinterUpgrading();

	public abstract void setIR80PrinterConnected(boolean printerConnected);

	public abstract boolean isIR80PrinterConnected();

	public abstract String getTaxitronicPrinterName();

	public abstract String getTaxitronicPrinterAddress();

	public abstract String getStatusServerCode();

	public abstract String getPassword();

	public abstract String getUser();

	public abstract void setUseTaxitronicPrinter(boolean isChecked);

	public abstract boolean isUseTaxitronicPrinter();

	public abstract void setTaxitronicPrinterName(String address);

	public abstract void setTaxitronicPrinterAddress(String address);

	public abstract String getAppVersionCode();

	public abstract void setBtPrinterVIN(String VIN);

	public abstract Context getContext();

	public abstract void runOnUiThread(Runnable runnable);

	public abstract boolean isManuallyDelocated();

	public abstract void setSkyglassWithTimeControlAvailable(boolean b);

	public abstract String buildTicketsConfigFile();

	public abstract void showOkDialogExternal(String title, String message, boolean highPriority);

	public abstract boolean isContactKeyTXD30();

	public abstract void updateMeterStateText(int txState);

  public abstract void setOBDworking(boolean working);

  public abstract String loadRC4Key(byte[] RC4KEY);

  public abstract void setNmeaReceived(String NMEA);

  public abstract String getBravoRestUrl();

  public abstract String getBravoRestMethods();

  public abstract String restorePersistTx(int lastTXstate);
}
