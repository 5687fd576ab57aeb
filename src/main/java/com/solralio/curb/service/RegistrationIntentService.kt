/*
 * Handles each intent by reading the current Firebase instance ID token, logging it and passing it
 * to the chat controller's stop; any exception, including the one a null token raises, is caught
 * and logged.
 */
package com.solralio.curb.service

import android.app.IntentService
import android.content.Intent
import app.core.AppServices
import app.CurbLogger
import com.google.firebase.iid.FirebaseInstanceId

class RegistrationIntentService : IntentService("RegistrationIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        try {
            val instanceID = FirebaseInstanceId.getInstance()
            val token = instanceID.token
            CurbLogger.logDebug("FCM Registration Token: $token")
            AppServices.chatController.stop(token!!)
        } catch (e: Exception) {
            CurbLogger.logError("Failed to complete token refresh:", e)
        }
    }

}
