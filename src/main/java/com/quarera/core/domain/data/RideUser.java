/*
 * Minimal view of a chat participant: an id, a display name and an avatar.
 */
package com.quarera.core.domain.data;

public interface RideUser {

    String getAvatar();

    String getId();

    String getName();

}
