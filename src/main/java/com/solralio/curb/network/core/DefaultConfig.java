package com.solralio.curb.network.core;

/**
 * Retry and logging are off. getMaxRetries() still returns 8 while isRetryEnabled() is false.
 * Requests run asynchronously.
 */
public abstract class DefaultConfig implements DispatchConfig {

    @Override
    public boolean isRetryEnabled() {
        return false;
    }

    @Override
    public String getTokenKey() {
        return "TOKEN_KEY";
    }

    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    @Override
    public int getMaxRetries() {
        return 8;
    }

    @Override
    public boolean isBodyLoggingEnabled() {
        return false;
    }

    @Override
    public boolean isSyncMode() {
        return false;
    }

    @Override
    public int getProtocol() {
        return 1;
    }
}
