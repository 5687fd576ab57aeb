/*
 * Holds the fields of one ride event as a mutable bean: fields such as copay, bookingFee and
 * flatFare are strings, subsidy is a BigDecimal, and pickup and dropoff are Address objects. Most
 * accessors read or write a field directly; getCardItems builds card items from the raw item maps
 * on first use and caches them, getState and getRideIds put defaults in place of missing values,
 * and getRideId forwards to the provider ride id. optionId, shared, rideIds, state and errorReason
 * have getters but no setters in this class.
 */
package com.solralio.curb.ride.payload;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RidePayload {

    public static final String EVENT_STATE_ASSIGNED = "ASSIGNED";
    public static final String EVENT_STATE_CANCELED = "CANCELED";
    /**
     * Returned by getState when state is null or empty.
     */
    public static final String EVENT_STATE_UNKNOWN = "UNKNOWN";

    private String code;
    private String authCode;
    private String partnerName;
    private String paymentInstrument;
    private String paymentType;
    /**
     * Null when unset; otherwise one of the two TipMode values.
     */
    private TipMode tipMode;
    private String tipAmount;
    private String copay;
    private String dorrerixTrip;
    private String incentiveFee;
    private String dorrerixFee;
    private String bookingFee;
    private String flatFare;
    private String expDate;
    private String passenger;
    private String text;
    /**
     * Structured pickup and dropoff addresses; the separate address field is a plain string.
     */
    private Address pickup;
    private Address dropoff;
    private String address;
    /**
     * Defaults to false; boolean fields here cannot express absence, unlike marketplacePricing.
     */
    private boolean excludeCongestionFee;
    private long publishDelay;
    private String providerRideId;
    private String optionId;
    private boolean advb;
    /**
     * Zero when unset, since it is a primitive long.
     */
    private long pickupTime;

    private int baseDelay;
    private String advbLateText;
    private String advbWaitText;

    /**
     * Each map carries a "type" entry plus property entries; getCardItems removes "type" from
     * these same maps when it builds card items, and an unmodifiable map would make that remove
     * throw.
     */
    private List<Map<String, String>> items;
    /**
     * Null or empty means getCardItems will try to rebuild it from items on the next call.
     */
    private List<CardItem> cardItems;
    private List<Action> actions;
    private PimPairedInfo pimPairedInfo;

    /**
     * Null when unset; kept as BigDecimal while the other amounts are strings.
     */
    private BigDecimal subsidy;
    private String sound;
    private boolean repeatSound;
    /**
     * Boxed so null (absent) differs from false; callers that unbox it must handle null.
     */
    private Boolean marketplacePricing;

    private String provider;
    private String compressed;
    private boolean shared;
    private String introMessage;
    private String outroMessage;
    /**
     * May be null; getRideIds hides that by returning an empty list.
     */
    private List<String> rideIds;
    /**
     * Raw value; getState turns null or empty into UNKNOWN, but toString prints it raw.
     */
    private String state;
    private String errorReason;

    public List<Action> getActions() {
        return this.actions;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAdvbLateText() {
        return this.advbLateText;
    }

    public String getAdvbWaitText() {
        return this.advbWaitText;
    }

    public String getAuthCode() {
        return this.authCode;
    }

    public int getBaseDelay() {
        return this.baseDelay;
    }

    public String getBookingFee() {
        return this.bookingFee;
    }

    public List<CardItem> getCardItems() {
        // Rebuilds only when no card items exist yet and items is present; with items null and
        // cardItems null the method returns null.
        if ((this.cardItems == null || this.cardItems.isEmpty()) && getItems() != null) {
            // A new list on each rebuild, replacing whatever empty list cardItems held.
            List<CardItem> cardItemList = new ArrayList();
            // Example: items [{type=fare, amount=12.50}] yields one CardItem constructed with
            // "fare" and given {amount=12.50} as properties, the same map object items holds.
            for (Map<String, String> item : getItems()) {
                // the "type" entry is taken out of the map; the remaining entries become properties
                CardItem reportItem = new CardItem(item.remove("type"));
                // Because remove altered the map inside items, a later rebuild (after
                // setCardItems(null)) finds no type entry and passes null to the constructor.
                reportItem.setProperties(item);
                cardItemList.add(reportItem);
            }
            // Caches the result; an empty items list yields an empty list here, so the rebuild
            // repeats on every call.
            setCardItems(cardItemList);
        }
        return this.cardItems;
    }

    public String getCode() {
        return this.code;
    }

    public String getCompressed() {
        return this.compressed;
    }

    public String getCopay() {
        return this.copay;
    }

    public Address getDropoff() {
        return this.dropoff;
    }

    public String getDorrerixFee() {
        return this.dorrerixFee;
    }

    public String getDorrerixTrip() {
        return this.dorrerixTrip;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getExpDate() {
        return this.expDate;
    }

    public String getFlatFare() {
        return this.flatFare;
    }

    public String getIncentiveFee() {
        return this.incentiveFee;
    }

    public String getIntroMessage() {
        return introMessage;
    }

    public List<Map<String, String>> getItems() {
        return this.items;
    }

    public Boolean getMarketplacePricing() {
        return this.marketplacePricing;
    }

    public String getOptionId() {
        return this.optionId;
    }

    public String getOutroMessage() {
        return outroMessage;
    }

    public String getPartnerName() {
        return this.partnerName;
    }

    public String getPassenger() {
        return this.passenger;
    }

    public String getPaymentInstrument() {
        return this.paymentInstrument;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public Address getPickup() {
        return this.pickup;
    }

    public long getPickupTime() {
        return this.pickupTime;
    }

    public PimPairedInfo getPimPairedInfo() {
        return this.pimPairedInfo;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getProviderRideId() {
        return providerRideId;
    }

    public long getPublishDelay() {
        return publishDelay;
    }

    public boolean getRepeatSound() {
        return repeatSound;
    }

    /**
     * Alias for providerRideId; unrelated to the rideIds list.
     */
    public String getRideId() {
        return getProviderRideId();
    }

    public List<String> getRideIds() {
        // Returns the stored list itself when present, so caller edits change this payload; the
        // empty fallback is immutable and rejects adds.
        return rideIds == null ? Collections.<String>emptyList() : rideIds;
    }

    public String getSound() {
        return sound;
    }

    public String getState() {
        // TextUtils.isEmpty is true for null and zero length only, so a value of " " is returned
        // as is.
        if (!TextUtils.isEmpty(state)) {
            return state;
        } else {
            return EVENT_STATE_UNKNOWN;
        }
    }

    public BigDecimal getSubsidy() {
        return this.subsidy;
    }

    public String getText() {
        return this.text;
    }

    public String getTipAmount() {
        return this.tipAmount;
    }

    public TipMode getTipMode() {
        return this.tipMode;
    }

    public boolean isAdvb() {
        return this.advb;
    }

    public boolean isExcludeCongestionFee() {
        return excludeCongestionFee;
    }

    public boolean isShared() {
        return this.shared;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdvb(boolean advb) {
        this.advb = advb;
    }

    public void setAdvbLateText(String advbLateText) {
        this.advbLateText = advbLateText;
    }

    public void setAdvbWaitText(String advbWaitText) {
        this.advbWaitText = advbWaitText;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBaseDelay(int baseDelay) {
        this.baseDelay = baseDelay;
    }

    public void setBookingFee(String bookingFee) {
        this.bookingFee = bookingFee;
    }

    /**
     * Passing null or an empty list makes the next getCardItems rebuild from items.
     */
    public void setCardItems(List<CardItem> cardItems) {
        this.cardItems = cardItems;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompressed(String compressed) {
        this.compressed = compressed;
    }

    public void setCopay(String copay) {
        this.copay = copay;
    }

    public void setDropoff(Address dropoff) {
        this.dropoff = dropoff;
    }

    public void setDorrerixFee(String dorrerixFee) {
        this.dorrerixFee = dorrerixFee;
    }

    public void setDorrerixTrip(String dorrerixTrip) {
        this.dorrerixTrip = dorrerixTrip;
    }

    public void setExcludeCongestionFee(boolean excludeCongestionFee) {
        this.excludeCongestionFee = excludeCongestionFee;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setFlatFare(String flatFare) {
        this.flatFare = flatFare;
    }

    public void setIncentiveFee(String incentiveFee) {
        this.incentiveFee = incentiveFee;
    }

    public void setIntroMessage(String introMessage) {
        this.introMessage = introMessage;
    }

    /**
     * Has no effect on getCardItems while cardItems is already non-empty.
     */
    public void setItems(List<Map<String, String>> items) {
        this.items = items;
    }

    public void setMarketplacePricing(Boolean marketplacePricing) {
        this.marketplacePricing = marketplacePricing;
    }

    public void setOutroMessage(String outroMessage) {
        this.outroMessage = outroMessage;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPassenger(String passenger) {
        this.passenger = passenger;
    }

    public void setPaymentInstrument(String paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPickup(Address pickup) {
        this.pickup = pickup;
    }

    public void setPickupTime(long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public void setPimPairedInfo(PimPairedInfo pimPairedInfo) {
        this.pimPairedInfo = pimPairedInfo;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderRideId(String providerRideId) {
        this.providerRideId = providerRideId;
    }

    public void setPublishDelay(long publishDelay) {
        this.publishDelay = publishDelay;
    }

    public void setRepeatSound(boolean repeatSound) {
        this.repeatSound = repeatSound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setSubsidy(BigDecimal subsidy) {
        this.subsidy = subsidy;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setTipMode(TipMode tipMode) {
        this.tipMode = tipMode;
    }

    @Override
    public String toString() {
        // Prints fields directly, so cardItems shows null until getCardItems has run, state shows
        // null rather than UNKNOWN, and rideIds may show null.
        return "Payload{code='" + this.code + "', authCode='" + this.authCode + "', partnerName='" + this.partnerName + "', paymentInstrument='" + this.paymentInstrument + "', paymentType='" + this.paymentType + "', tipMode=" + this.tipMode + ", tipAmount='" + this.tipAmount + "', copay='" + this.copay + "', dorrerixTrip='" + this.dorrerixTrip + "', incentiveFee='" + this.incentiveFee + "', dorrerixFee='" + this.dorrerixFee + "', bookingFee='" + this.bookingFee + "', flatFare='" + this.flatFare + "', expDate='" + this.expDate + "', passenger='" + this.passenger + "', text='" + this.text + "', pickup='" + this.pickup + "', dropoff='" + this.dropoff + "', address='" + this.address + "', excludeCongestionFee=" + this.excludeCongestionFee + ", publishDelay=" + this.publishDelay + ", providerRideId='" + this.providerRideId + "', optionId='" + this.optionId + "', advb=" + this.advb + ", pickupTime=" + this.pickupTime + ", baseDelay=" + this.baseDelay + ", advbLateText='" + this.advbLateText + "', advbWaitText='" + this.advbWaitText + "', items=" + this.items + ", cardItems=" + this.cardItems + ", actions=" + this.actions + ", pimPairedInfo=" + this.pimPairedInfo + ", subsidy=" + this.subsidy + ", sound='" + this.sound + "', repeatSound=" + this.repeatSound + ", marketplacePricing=" + this.marketplacePricing + ", provider='" + this.provider + "', compressed='" + this.compressed + "', shared=" + this.shared + ", introMessage='" + this.introMessage + "', outroMessage='" + this.outroMessage + "', rideIds=" + this.rideIds + ", state='" + this.state + "', errorReason='" + this.errorReason + "'}";
    }

    /**
     * Only two modes; a payload with no tip mode holds null in tipMode instead.
     */
    public enum TipMode {
        PERCENTAGE, MONEY
    }
}
