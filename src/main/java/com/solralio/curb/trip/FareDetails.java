package com.solralio.curb.trip;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * <p>
 *   The object containing all fare details of the trip
 * </p>
 */
public class FareDetails {

    /**
    * Main fare amount
    */
    private BigDecimal fare;

    /**
    * Extras amount
    */
    private BigDecimal extras;


    /**
    * Toll amount
    */
    private BigDecimal tolls;


    /**
    * Tax
    */
    private BigDecimal tax;

    /**
     * Tips amount
     */
    private BigDecimal tips;

    /**
    * Surcharges
    */
    private Map<String, BigDecimal> surcharges;

    /**
    * Trip number
    */
    private String tripNumber;

    /**
     * Itemized tolls
     */
    private List<ItemizedToll> itemizedTolls;

    /**
     * Rate Fares
     */
    private List<Object> rateFares;

    /**
     * A constructor
     * @param fare The fare amount
     * @param extras The extra amount
     * @param tolls The tolls amount
     * @param tax The tax amount
     * @param tips The tips amount
     * @param surcharges The different surcharges amount
     */
    @Deprecated
    public FareDetails(BigDecimal fare, BigDecimal extras, BigDecimal tolls, BigDecimal tax, BigDecimal tips,
                       Map<String, BigDecimal> surcharges){
        this(fare,extras,tolls,tax,tips,surcharges,null,null);
        this.fare = fare;
        this.extras = extras;
        this.tolls = tolls;
        this.tax = tax;
        this.tips = tips;
        this.surcharges = surcharges;
    }

    /**
    * A getter for {@link #fare}
    * @return The fare
    */
    public BigDecimal getFare() {
        return fare;
    }

    public BigDecimal getExtras() {
        return extras;
    }

    /**
     * A getter for Itemized tolls
     * @return The Itemized toll list
     */
    public List<ItemizedToll> getItemizedTolls() {
        return itemizedTolls;
    }

    public BigDecimal getTolls() {
        return tolls;
    }

    /**
     * A getter for Rate fare
     * @return The rate fare
     */
    public List<Object> getRateFares() {
        return rateFares;
    }

    /**
    * A getter for surcharges
    * @return The surcharges
    */
    public Map<String, BigDecimal> getSurcharges() {
        return surcharges;
    }

    /**
    * A getter for tax
    * @return The tax
    */
    public BigDecimal getTax() {
        return tax;
    }

    /**
     * A getter for tips
     * @return The tips
     */
    public BigDecimal getTips() {
        return tips;
    }

    /**
    * A getter for trip number
    * @return The trip number
    */
    public String getTripNumber() {
        return tripNumber;
    }

    /**
    * Setter for {@link #fare}
    * @param fare The fare amount to set
    */
    public void setFare(BigDecimal fare) {
        this.fare = fare;
    }

    public void setExtras(BigDecimal extras) {
        this.extras = extras;
    }

    /**
     * A setter for Itemized tolls
     * @param itemizedTolls the Itemized tolls to set
     */
    public void setItemizedTolls(List<ItemizedToll> itemizedTolls) {
        this.itemizedTolls = itemizedTolls;
    }

    /**
     * A setter for rate fare
     * @param rateFares the rate fare to set
     */
    public void setRateFares(List<Object> rateFares) {
        this.rateFares = rateFares;
    }

    /**
    * A setter for surcharges
    * @param surcharges The surcharges to set
    */
    public void setSurcharges(Map<String, BigDecimal> surcharges) {
        this.surcharges = surcharges;
    }

    /**
    * A setter for tax
    * @param tax The tax to set
    */
    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    /**
     * A setter for tips
     * @param tips The tips to set
     */
    public void setTips(BigDecimal tips) {
        this.tips = tips;
    }

    public void setTolls(BigDecimal tolls) {
        this.tolls = tolls;
    }

    /**
    * A setter for trip number
    * @param tripNumber The trip number to set
    */
    public void setTripNumber(String tripNumber) {
        this.tripNumber = tripNumber;
    }


    @Override
    public String toString() {
        return "FareDetails{" +
                "fare=" + fare +
                ", extras=" + extras +
                ", tolls=" + tolls +
                ", tax=" + tax +
                ", tips=" + tips +
                ", surcharges=" + surcharges +
                ", itemizedTolls=" + itemizedTolls +
                ", rateFares=" + rateFares +
                '}';
    }

    public FareDetails(BigDecimal fare, BigDecimal extras, BigDecimal tolls, BigDecimal tax, BigDecimal tips,
                       Map<String, BigDecimal> surcharges,
                       List<ItemizedToll> itemizedTolls, List<Object> rateFares) {
        this.fare = fare;
        this.extras = extras;
        this.tolls = tolls;
        this.tax = tax;
        this.tips = tips;
        this.surcharges = surcharges;
        this.itemizedTolls = itemizedTolls;
        this.rateFares = rateFares;
    }

}
