package app.chat.ui;

/**
 * Dimensions of the chat action buttons.
 */
public final class DimenResourceIds {
    public static final int actionSpacing = R.dimen.chat_action_spacing;

    public static final int actionBottomMargin = R.dimen.chat_action_bottom_margin;
}
