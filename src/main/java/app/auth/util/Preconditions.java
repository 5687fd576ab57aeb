/*
 * Throws IllegalArgumentException with the given message when a checked condition is false.
 */
package app.auth.util;

public class Preconditions {


    public static void check(boolean expression, String errorMessage) throws RuntimeException {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
