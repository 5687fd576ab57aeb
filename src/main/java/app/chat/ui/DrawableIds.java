/*
 * Exposes the chat card drawables as int constants, so card code can use them by field name.
 */
package app.chat.ui;

/**
 * Drawables of the chat cards.
 */
public final class DrawableIds {
    public static final int bg_card_border = R.drawable.bg_card_border;
    public static final int doorToDoorIcon = R.drawable.ic_door_to_door;
    public static final int highlightedBackground = R.drawable.bg_card_highlighted;
    /**
     * ic_mta and mtaIcon, like ic_mtm and mtmIcon, hold the same drawable id, so either name gives
     * one resource.
     */
    public static final int ic_mta = R.drawable.ic_mta;
    public static final int ic_mtm = R.drawable.ic_mtm;
    public static final int ic_offer = R.drawable.ic_offer;
    public static final int ic_shared = R.drawable.ic_shared;
    public static final int mbtaIcon = R.drawable.ic_mbta;
    public static final int mtaIcon = R.drawable.ic_mta;
    public static final int mtmIcon = R.drawable.ic_mtm;
    public static final int planeIcon = R.drawable.ic_plane;
    public static final int visuallyImpairedIcon = R.drawable.ic_visually_impaired;
    public static final int wavIcon = R.drawable.ic_wav;
}
