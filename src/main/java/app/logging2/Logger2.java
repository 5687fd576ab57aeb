/*
 * Logging interface with one method per level; error also takes the Throwable to report.
 */
package app.logging2;

public interface Logger2 {

    void verbose(String msg, Object... args);
    void debug(String msg, Object... args);
    void info(String msg, Object... args);
    void warn(String msg, Object... args);
    void error(Throwable throwable, String msg, Object... args);
}
