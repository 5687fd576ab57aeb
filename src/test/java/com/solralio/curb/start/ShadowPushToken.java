package com.solralio.curb.start;

import com.google.firebase.iid.FirebaseInstanceId;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Host setup: on the phone Firebase (set up by the build's google-services config and Play services) gives the
 * app this install's push token; the host has neither, so the install's token is a fixed one. Needs
 * instrumentedPackages "com.google.firebase.iid".
 */
@Implements(FirebaseInstanceId.class)
public class ShadowPushToken {
    public static final String TOKEN = "host-push-token";

    @Implementation
    protected static FirebaseInstanceId getInstance() {
        return Shadow.newInstanceOf(FirebaseInstanceId.class);
    }

    @Implementation
    protected String getToken() {
        return TOKEN;
    }
}
