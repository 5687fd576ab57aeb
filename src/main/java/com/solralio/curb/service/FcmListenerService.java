/*
 * Receives Firebase messages and routes them by payload key: messages carrying lp_version go to
 * the Leanplum parent handler, those carrying twi_body become an urgent ride-request update, and
 * any other message is ignored. A new token is handed to the parent and also starts
 * RegistrationIntentService.
 */
package com.solralio.curb.service;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.leanplum.LeanplumPushFirebaseMessagingService;

import app.core.AppServices;
import app.priority.Priority;
import app.ride.RideRequester;

import java.util.Map;

public class FcmListenerService extends LeanplumPushFirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Leanplum keeps the new token; registration restarts as FCMInstanceIDService does.
        super.onNewToken(token);
        startService(new Intent(this, RegistrationIntentService.class));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // A message holding both keys is handled only by Leanplum.
        if (data.containsKey("lp_version")) {
            super.onMessageReceived(remoteMessage);
        } else if (data.containsKey("twi_body")) {
            RideRequester rideRequester = AppServices.INSTANCE.getRideRequester();
            // When no ride requester is available, the body is dropped.
            if (rideRequester != null) {
                rideRequester.updateRequest(data.get("twi_body"), Priority.URGENT, true);
            }
        }
    }
}
