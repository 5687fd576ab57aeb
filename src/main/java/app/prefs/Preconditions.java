package app.prefs;

import java.util.Objects;

/**
 * Thin wrappers over Objects.requireNonNull that return the argument so callers can assign inline.
 */
public  class Preconditions {

    /**
     * Returns the object, or throws a NullPointerException with the given message if it is null.
     */
    public static <T> T requireNonNull(T object, String errorMessage){
        return Objects.requireNonNull(object, errorMessage);
    }

    public static <T> T requireNonNull(T object){
        return Objects.requireNonNull(object);
    }
}
