/*
 * Starts RegistrationIntentService whenever Firebase issues a new messaging token; the token
 * itself is not passed along.
 */
package com.solralio.curb.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FCMInstanceIDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
