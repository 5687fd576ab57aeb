package com.quarera.core.domain.data;

/**
 * Who a chat message comes from: CURB for server messages, DRIVER for the driver's own.
 */
public enum ChatUser implements RideUser {
    CURB,
    DRIVER;

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getId() {
        return name();
    }

    @Override
    public String getName() {
        return name();
    }
}
