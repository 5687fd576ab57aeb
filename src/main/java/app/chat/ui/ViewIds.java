/*
 * Gathers the view ids that the chat cards and action buttons look up, as int fields named after
 * their resources, so lookups can go through these fields.
 */
package app.chat.ui;

/**
 * Ids of the views that the chat cards and action buttons look up.
 */
public final class ViewIds {
    public static final int buttonTextView = R.id.buttonTextView;
    public static final int coPay = R.id.coPay;
    public static final int container = R.id.container;
    public static final int header = R.id.header;
    public static final int icon = R.id.icon;
    public static final int info = R.id.info;
    public static final int ivEndIcon = R.id.ivEndIcon;
    public static final int link = R.id.link;
    public static final int progressBar = R.id.progressBar;
    /**
     * rightHeader and rightValue are separate ids from tvRightHeader and tvRightValue below.
     */
    public static final int rightHeader = R.id.rightHeader;
    public static final int rightValue = R.id.rightValue;
    public static final int timer = R.id.timer;
    public static final int tips = R.id.tips;
    public static final int tolls = R.id.tolls;
    public static final int trip = R.id.trip;
    public static final int tvDO = R.id.tvDO;
    /**
     * Pickup and dropoff each have a text, a header and a time id, plus tvDO as a further dropoff
     * id.
     */
    public static final int tvDropoff = R.id.tvDropoff;
    public static final int tvDropoffHeader = R.id.tvDropoffHeader;
    public static final int tvDropoffTime = R.id.tvDropoffTime;
    public static final int tvFare = R.id.tvFare;
    public static final int tvHeader = R.id.tvHeader;
    /**
     * tvLeftHeader with tvLeftValue and tvRightHeader with tvRightValue form left and right header
     * and value pairs.
     */
    public static final int tvLeftHeader = R.id.tvLeftHeader;
    public static final int tvLeftValue = R.id.tvLeftValue;
    public static final int tvNote = R.id.tvNote;
    public static final int tvPickup = R.id.tvPickup;
    public static final int tvPickupHeader = R.id.tvPickupHeader;
    public static final int tvPickupTime = R.id.tvPickupTime;
    public static final int tvRightHeader = R.id.tvRightHeader;
    public static final int tvRightValue = R.id.tvRightValue;
    public static final int tvValue = R.id.tvValue;
    public static final int value = R.id.value;
}
