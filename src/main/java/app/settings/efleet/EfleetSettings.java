/*
 * Holds fixed default values for efleet payment settings, read through getters that
 * EfleetSettingReader calls by key. Fields are private and never reassigned in this class, so
 * every instance carries the same values. The one exception is the time zone offset, which is
 * taken from the device's default time zone at construction.
 */
package app.settings.efleet;

import app.payment.settings.SettingsProvider;

import java.util.TimeZone;

public class EfleetSettings extends SettingsProvider {

	private String bankId = "";   
	private String termId = "";
	private String header1 = "";
	private String header2 = "";
	private String header3 = "";
	private String header4 = "";
	private String footer1 = "";
	private String footer2 = "";
	private String footer3 = "";
	private String footer4 = "";
	/**
	 * Raw offset in milliseconds from TimeZone.getDefault(), with no daylight-saving adjustment;
	 * it is read once per instance, so a later time zone change is not reflected.
	 */
	private int timeZoneOffset = TimeZone.getDefault().getRawOffset();
	/**
	 * Stored as the string "N", like shareRide, not as a boolean, so a caller casting the reader's
	 * result to Boolean gets ClassCastException.
	 */
	private String maskDriverId = "N";
	private boolean validateLoginAgainstServer = false;
	private int tempLoginTime = 2*24;
	private int tempLoginTrips = 50;
	private int gpsFrequency = 60;
	/**
	 * Written with a *100 factor (75*100 = 7500), as are tipChangeThreshold, signatureAmount and
	 * stfwAmountLimit, while maxTip, maxExtra and maxToll have none, so check the scale before
	 * comparing across the two groups.
	 */
	private int maximumFlatRate = 75*100;  
	private int tipChangeThreshold = 10*100;  
	private int maxTip = 50;
	private int signatureAmount = 50*100; 
	private int maxExtra = 10; 
	private int maxToll = 20;
	private int stfwAmountLimit = 75*100;
	private boolean voucher = false;
	private int voucherAmount = 0;
	private int voucherIncreaseRate = 0;
	private boolean disableCashTriplog = false;
	private boolean cashTriplogZero = false;
	private String contactSupport = "";
	/**
	 * A string "0", so CONFIG_VERSION_NUMBER yields a String, not a number.
	 */
	private String configVersionNumber = "0";
	private int cashDiscount = 0;
	/**
	 * The only double field; the reader returns it as Double, so a caller casting to Integer
	 * fails.
	 */
	private double privateCardMaxAmount = 12;
	private String cityRideSourceId = "";
	private int stfwCountLimitBalanceCheck = 5;
	private int stfwCountPrivateCardAuth = 5;
	private String shareRide = "N";


    /**
     * Getters return fields directly and there are no setters, so values change only by editing
     * the initializers above.
     */
    public int getTempLoginTrips() {
		return tempLoginTrips;
	}

	public String getTermId() {
		return termId;
	}

	public int getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public int getTipChangeThreshold() {
		return tipChangeThreshold;
	}

	public int getVoucherAmount() {
		return voucherAmount;
	}

	public int getVoucherIncreaseRate() {
		return voucherIncreaseRate;
	}

	public boolean getCashTriplogZero() {
		return cashTriplogZero;
	}

	public boolean getDisableCashTriplog() {
		return disableCashTriplog;
	}

	public boolean getValidateLoginAgainstServer() {
		return validateLoginAgainstServer;
	}

	public boolean getVoucher() {
		return voucher;
	}

	public String getBankId() {
		return bankId;
	}

	public int getCashDiscount() {
		return cashDiscount;
	}

	public String getCityRideSourceId() {
		return cityRideSourceId;
	}

	public String getConfigVersionNumber() {
		return configVersionNumber;
	}

	public String getContactSupport() {
		return contactSupport;
	}

	public String getFooter1() {
		return footer1;
	}

	public String getFooter2() {
		return footer2;
	}

	public String getFooter3() {
		return footer3;
	}

	public String getFooter4() {
		return footer4;
	}

	public int getGpsFrequency() {
		return gpsFrequency;
	}

	public String getHeader1() {
		return header1;
	}

	public String getHeader2() {
		return header2;
	}

	public String getHeader3() {
		return header3;
	}

	public String getHeader4() {
		return header4;
	}

	public String getMaskDriverId() {
		return maskDriverId;
	}

	public int getMaxExtra() {
		return maxExtra;
	}

	public int getMaxTip() {
		return maxTip;
	}

	public int getMaxToll() {
		return maxToll;
	}

	public int getMaximumFlatRate() {
		return maximumFlatRate;
	}

	public double getPrivateCardMaxAmount() {
		return privateCardMaxAmount;
	}

	public String getShareRide() {
		return shareRide;
	}

	public int getSignatureAmount() {
		return signatureAmount;
	}

	public int getStfwAmountLimit() {
		return stfwAmountLimit;
	}

	public int getStfwCountLimitBalanceCheck() {
		return stfwCountLimitBalanceCheck;
	}

	public int getStfwCountPrivateCardAuth() {
		return stfwCountPrivateCardAuth;
	}

	public int getTempLoginTime() {
		return tempLoginTime;
	}


}
