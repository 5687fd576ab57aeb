package app2;

public final class DialogLayoutRes {

    public static final int layoutConfirm;
    public static final int layoutOffline;
    public static final int layoutOnline;
    /**
     * layoutRiderItem is the row layout TextItemAdapter inflates for each vehicle.
     */
    public static final int layoutRiderItem;

    static {
        layoutConfirm = 2131492977;
        layoutOffline = 2131492978;
        layoutOnline = 2131492979;
        layoutRiderItem = 2131493030;
    }
}
