/*
 * Names the two build variants, release and debug, as enum constants.
 */
package app;

public enum BuildType {
    RELEASE,
    DEBUG
}
