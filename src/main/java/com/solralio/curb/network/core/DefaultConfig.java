package com.solralio.curb.network.core;

/**
 * Retry and logging are off. getMaxRetries() still returns 8 while isRetryEnabled() is false.
 */
public class DefaultConfig implements DispatchConfig {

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
}
