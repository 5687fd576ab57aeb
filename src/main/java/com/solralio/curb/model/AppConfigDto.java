/*
 * Holds the app configuration returned when a driver session is created or updated. It carries
 * auto-end-shift and fleet settings, PubNub credentials, a market id, a payment init token and an
 * expiration value. Five fields have getter and setter pairs. autoEndShiftConfig and
 * sendMeAnOfferAvailable have getters only, so only deserialization fills them.
 */
package com.solralio.curb.model;

public class AppConfigDto {

    private AutoEndShiftConfig autoEndShiftConfig;

    private EFleetConfig eFleetConfig;

    private long expiration;

    private String marketId;

    private String paymentSdkInitToken;

    private PubNubCredentials pnCredentials;

    private boolean sendMeAnOfferAvailable;


    public AutoEndShiftConfig getAutoEndShiftConfig() {
        return autoEndShiftConfig;
    }

    public long getExpiration() {
        return expiration;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getPaymentSdkInitToken() {
        return paymentSdkInitToken;
    }

    public PubNubCredentials getPnCredentials() {
        return pnCredentials;
    }

    public EFleetConfig geteFleetConfig() {
        return eFleetConfig;
    }

    /**
     * The getter name drops the word An but reads the sendMeAnOfferAvailable field.
     */
    public boolean isSendMeOfferAvailable() {
        return sendMeAnOfferAvailable;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setPaymentSdkInitToken(String paymentSdkInitToken) {
        this.paymentSdkInitToken = paymentSdkInitToken;
    }

    public void setPnCredentials(PubNubCredentials pnCredentials) {
        this.pnCredentials = pnCredentials;
    }

    public void seteFleetConfig(EFleetConfig eFleetConfig) {
        this.eFleetConfig = eFleetConfig;
    }

    /**
     * True only when the fleet config's driverServiceAgreement equals 1; 0, the int default, or
     * any other value gives false. eFleetConfig must be non-null, or this throws
     * NullPointerException.
     */
    public boolean shouldShowDriverServiceAgreement() {
        return eFleetConfig.getDriverServiceAgreement() == 1;
    }

    @Override
    public String toString() {
        return "PubNubDto{" +
                "pnCredentials=" + pnCredentials +
                ", eFleetConfig=" + eFleetConfig +
                ", autoEndShiftConfig=" + autoEndShiftConfig +
                ", expiration=" + expiration +
                ", marketId='" + marketId + '\'' +
                ", sendMeAnOfferAvailable=" + sendMeAnOfferAvailable +
                ", paymentSdkInitToken=" + paymentSdkInitToken +
                '}';
    }
}
