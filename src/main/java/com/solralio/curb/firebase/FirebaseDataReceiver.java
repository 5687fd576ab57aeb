/*
 * Turns Firebase data messages, delivered as broadcast intents, into Message2 commands. onReceive
 * reads the "header" and optional "payload" JSON extras with the Gson instance shared with
 * PubNubMessageCallback. It drops a message that has no header or message id, a message of UNKNOWN
 * type, and an offer that arrives while the driver is disconnected. It then clears the app's
 * notifications and builds the message. The message is wrapped in a CommandTask and passed to the
 * RequestHolder stored by onError, but only when PubNub is down or the type is LOGS_REQUEST.
 */
package com.solralio.curb.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.solralio.curb.ride.payload.Header;
import com.solralio.curb.ride.payload.Message2;
import com.solralio.curb.ride.payload.MessageType;
import com.solralio.curb.ride.payload.RidePayload;
import com.solralio.curb.availability.PubNubMessageCallback;

import app.driver.status.StatusLiveData;
import app.CurbLogger;
import app.core.AppServices;
import app.broker.task.ErrorListener;
import app.broker.task.RequestHolder;
import app.core.usecase.CommandTask;

import java.util.ArrayList;

/**
 * This class receives payload data sent as firebase notifications.
 * After receiving those data it dispatches the message unless its message type is to be ignored.
 */

@Instrumented
public class FirebaseDataReceiver extends BroadcastReceiver implements ErrorListener {
  /**
   * Holder that receives each dispatched CommandTask; only onError sets it, so dispatchMessage
   * depends on onError having run first.
   */
  private RequestHolder listener;

  /**
   * Attaches this receiver to the shared task controller as soon as it is created; the holder used
   * for dispatch reaches this object through onError.
   */
  public FirebaseDataReceiver() {
    AppServices.INSTANCE.getTaskController().attach(this);
  }

  /**
   * A null message is skipped; otherwise it is wrapped in a CommandTask and handed to the stored
   * holder, and onReceive always passes a freshly built message.
   */
  private void dispatchMessage(Message2 msg) {
    if (msg != null) {
      listener.setRequest(new CommandTask(msg));
    }
  }

  /**
   * Logs each extra as key, value and value class, for example "messageId 42 (java.lang.String)".
   */
  private static void logExtras(Intent intent) {
    Bundle bundle = intent.getExtras();
    if (null != bundle) {
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        CurbLogger.INSTANCE.logDebug(String.format("%s %s (%s)", key, value.toString(), value.getClass().getName()));
      }
    }
  }

  @Override
  public void onError(RequestHolder listener) {
    this.listener = listener;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    CurbLogger.INSTANCE.logDebug("gcm received: " + intent);

    logExtras(intent);
    String headerJson = intent.getStringExtra("header");
    try {
      Gson gson = PubNubMessageCallback.getGson();
      Header header = !(gson instanceof Gson) ? gson.fromJson(headerJson, Header.class)
          : GsonInstrumentation.fromJson(gson, headerJson, Header.class);
      String messageId = intent.getStringExtra("messageId");
      if (header == null || TextUtils.isEmpty(messageId)) {
        // Example: a header with an empty messageId logs "Ignored gcm message without message id",
        // and a null header logs "...without header" whatever the id holds.
        CurbLogger.INSTANCE.logDebug("Ignored gcm message without " + ((header != null) ? (TextUtils.isEmpty(messageId) ? "message id" : "") : "header"));
        return;
      }

      if (header.getMessageType() == MessageType.UNKNOWN) {
        CurbLogger.INSTANCE.logDebug("Ignored gcm message with unknown message type");
        return;
      }
      // DORRERIX_OFFER is dropped while settings report the driver as not connected. Other types
      // pass.
      if (header.getMessageType() == MessageType.DORRERIX_OFFER && !AppServices.INSTANCE.getSettings().isConnected()) {
        CurbLogger.INSTANCE.logDebug("Ignored offer, driver is offline");
        return;
      }
      // Runs only after every filter has passed, but before the PubNub check, so even a message
      // that ends up not dispatched clears all notifications this app has posted.
      NotificationManagerCompat.from(context).cancelAll();

      Message2 msg = new Message2();
      msg.setMessageId(messageId);
      msg.setHeader(header);
      RidePayload payload;
      // Without a payload extra, an empty RidePayload is used whose action, item and card item
      // lists are empty rather than null.
      if (intent.hasExtra("payload")) {
        Gson payloadGson = PubNubMessageCallback.getGson();
        String payloadJson = intent.getStringExtra("payload");
        payload = !(payloadGson instanceof Gson) ? payloadGson.fromJson(payloadJson, RidePayload.class)
            : GsonInstrumentation.fromJson(payloadGson, payloadJson, RidePayload.class);
      } else {
        payload = new RidePayload();
        payload.setActions(new ArrayList<>(0));
        payload.setItems(new ArrayList<>(0));
        payload.setCardItems(new ArrayList<>(0));
      }
      msg.setPayload(payload);
      // Dispatches only while PubNub is not connected, and always lets LOGS_REQUEST through; for
      // example, a TEXT message that arrives while PubNub is connected is built and then dropped.
      if (!StatusLiveData.isPubnubConnected() || msg.getHeader().getMessageType() == MessageType.LOGS_REQUEST) {
        CurbLogger.INSTANCE.logDebug("handle message with data payload: " + intent.getData());
        dispatchMessage(msg);
      }
    } catch (Exception e) {
      CurbLogger.INSTANCE.logError("Failed to handle gcm message, header: " + headerJson
          + ", payload: " + intent.getStringExtra("payload"), e);
    }
  }
}
