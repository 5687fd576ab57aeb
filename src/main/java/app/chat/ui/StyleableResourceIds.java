package app.chat.ui;

/**
 * Helper class which provides access to styleable resource ids and their indices.
 */
public final class StyleableResourceIds {

    /**
     * Indices into styleableIds. Each must stay below its length, which is two.
     */
    public static final int startIndex = 0;

    public static final int endIndex = 1;

    public static final int[] styleableIds = {
        2130903487, 2130903837
    };
}
