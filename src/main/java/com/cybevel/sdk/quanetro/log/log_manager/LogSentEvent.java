package com.cybevel.sdk.quanetro.log.log_manager;

/**
 * Event disparado cuando se ha completado un envio de logs.
 */
public class LogSentEvent {
}
