package app.mpos.config;

/**
 * Auth modes.
 */
public enum AuthMode {
    AUTH_MODE_CARD("Card"),
    AUTH_MODE_ISSUER("Issuer");

    private final String label;

    /* The private constructor assigns the label */
    private AuthMode(String label) {
        this.label = label;
    }

    /**
     * Returns the display text, such as "Card", not the constant name.
     */
    public String getLabel() {
        return label;
    }

}
