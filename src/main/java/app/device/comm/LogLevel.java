package app.device.comm;

/**
 * Log levels of the native comm library, passed to it by ordinal.
 */
public enum LogLevel {
    LOG_DEBUG
}
