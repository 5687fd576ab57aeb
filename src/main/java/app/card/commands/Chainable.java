package app.card.commands;

/**
 * self() returns the implementing object, typed as the caller expects.
 */
public interface Chainable {

    <T> T self();

    /**
     * Ends a chain of calls; returns what self() returns.
     */
    default Object build() {
        return self();
    }

    default Object finish() {
        return self();
    }
}
