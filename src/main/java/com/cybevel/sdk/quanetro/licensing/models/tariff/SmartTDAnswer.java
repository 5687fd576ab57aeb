/*
 * Carries a numeric code and a text message; the code starts at -1 and the message empty, and
 * isValid is true only once the code has been set to 0.
 */
package com.cybevel.sdk.quanetro.licensing.models.tariff;

public class SmartTDAnswer {
    private int Codi         = -1;
    private String Missatge  = "";

    public SmartTDAnswer () {

    }

    public int getCodi() { return Codi; }
    public String getMissatge() { return Missatge; }

    public void setCodi(int n) { Codi = n; }
    public void setMissatge(String s) { Missatge = s; }

    public boolean isValid() { return (getCodi() == 0); }

    public String toString() {
        return "SmartTDAnswer{" +

                "Codi=" + Codi +
                ", Missatge='" + Missatge + '\'' +
                '}';
    }
}
