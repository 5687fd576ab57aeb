/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.payment.settings;

public abstract class SettingsProvider {
}
