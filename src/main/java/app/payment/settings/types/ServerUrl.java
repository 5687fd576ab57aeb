/*
 * Maps named server environments to fixed base URL strings, returned unchanged by getUrl.
 */
package app.payment.settings.types;

public enum ServerUrl {

    PRODUCTION_US_NO_HSM("https://gateway-us.example:5443/victoryle/"),
    STAGING_US("https://203.0.113.130:9443/victory-0.0.1/"),

    PRODUCTION_US ("https://gateway-us.example:8443/victoryle/"),
    DEV_US("https://203.0.113.14/victory-0.0.1/"),

    /**
     * Unlike most entries, this value has no path and no trailing slash, so appending a relative
     * path to it joins differently.
     */
    PRODUCTION_TURKEY("https://gateway-tr.example"),
    PILOT_TURKEY("https://203.0.113.28/victory-0.0.1/"),

    PRODUCTION_MEXICO("https://gateway-us.example:4443/victoryle/"),
    PILOT_MEXICO("https://203.0.113.130:10443/victoryle/"),

    PRODUCTION_UK("https://gateway-us.example:6443/victoryle/"),
    DEV_UK("https://203.0.113.130:11443/victoryle/"),

    /**
     * Holds the same string as PRODUCTION_UK.
     */
    PRODUCTION_POLAND("https://gateway-us.example:6443/victoryle/"),
    /**
     * Holds the same string as DEV_UK.
     */
    DEV_POLAND("https://203.0.113.130:11443/victoryle/"),



    PILOT_US("https://203.0.113.130:8443/victory-0.0.1/"),
    DEV_US2("https://203.0.113.14:9443/victoryle/"),

    //eFleet Urls.
    EFLEET_PROD("https://fleet.example/DriverApp/"),
    EFLEET_DEMO("https://demo.fleet.example/DriverApp/"),


    //eFleet Credit Card Url
    EFLEET_CREDIT_CARD_PROD("https://fleet.example/DriverApp/CCTran"),
    /**
     * Equals EFLEET_DEMO's URL with "CCTran" appended, just as EFLEET_CREDIT_CARD_PROD extends
     * EFLEET_PROD.
     */
    EFLEET_CREDIT_CARD_DEMO("https://demo.fleet.example/DriverApp/CCTran");





    private final String url;

    ServerUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return this.url;
    }
}
