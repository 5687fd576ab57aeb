/*
 * Serializable holder for credentials, three version strings, a Bluetooth serial, an XMPP domain
 * and a value named bravo. It is set and read through plain getters and setters with no checks.
 * Every field except bravo starts as an empty string, so its getter returns "" until it is set.
 * bravo starts as null. Any setter accepts null and stores it unchanged.
 */
package com.cybevel.sdk.quanetro.licensing.models.accreditation;

import java.io.Serializable;

public class Accreditation implements Serializable {

	/**
	 * With the ID fixed, Java serialization does not derive one from the class shape, so adding or
	 * removing fields keeps the same ID.
	 */
	private static final long serialVersionUID = 0L;

    private String user = "";
    private String password = "";
    private String centralZonesVersion = "";
    private String filesVersion = "";
    private String configurationVersion = "";
    /**
     * bravo is the only field with no initial value, so getBravo returns null until setBravo is
     * called.
     */
    private String bravo;
    private String serialBt = "";
    private String xmppDomain = "";


    public String getBravo() {
        return bravo;
    }

    public String getCentralZonesVersion() {
        return centralZonesVersion;
    }

    public String getConfigurationVersion() {
        return configurationVersion;
    }

    public String getFilesVersion() {
        return filesVersion;
    }

    public String getPassword() {
        return password;
    }

    public String getSerialBt() {
        return serialBt;
    }

    public String getUser() {
        return user;
    }

    public String getXmppDomain() {
        return xmppDomain;
    }

    public void setBravo(String bravo) {
        this.bravo = bravo;
    }

    public void setCentralZonesVersion(String centralZonesVersion) {
        this.centralZonesVersion = centralZonesVersion;
    }

    public void setConfigurationVersion(String configurationVersion) {
        this.configurationVersion = configurationVersion;
    }

    public void setFilesVersion(String filesVersion) {
        this.filesVersion = filesVersion;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSerialBt(String serialBt) {
        this.serialBt = serialBt;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setXmppDomain(String xmppDomain) {
        this.xmppDomain = xmppDomain;
    }
}
