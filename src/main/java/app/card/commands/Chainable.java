package app.card.commands;

/**
 * self() returns the implementing object, typed as the caller expects.
 */
public interface Chainable {

    <T> T self();
}
