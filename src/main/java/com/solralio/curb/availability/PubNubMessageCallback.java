/*
 * Turns PubNub messages into command tasks. The constructor registers the instance with the app's
 * task controller as an error listener, and the controller's onError call supplies the
 * RequestHolder that later receives each task. message keeps the parent's debug logging, parses
 * the payload text as JSON into Message2 with the shared Gson, and hands any message whose type is
 * not UNKNOWN to that holder as a CommandTask.
 */
package com.solralio.curb.availability;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pubnub.api.PubNub;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.solralio.curb.ride.payload.Message2;
import com.solralio.curb.ride.payload.MessageType;

import app.core.AppServices;
import app.broker.task.ErrorListener;
import app.broker.task.RequestHolder;
import app.core.usecase.CommandTask;
import app.CurbLogger;
import messages.EnumNameAdapter;

public class PubNubMessageCallback extends PubNubGeneralCallback implements ErrorListener {
	
	/**
	 * Shared by all instances and exposed through getGson; dates use the given pattern with a
	 * literal Z suffix, and MessageType values go through EnumNameAdapter.
	 */
	private static Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
			.registerTypeAdapter(MessageType.class, new EnumNameAdapter()).create();
	
	private RequestHolder handler;
	
	public PubNubMessageCallback() {
		super();
		AppServices.INSTANCE.getTaskController().attach(this);
	}
	
	public static Gson getGson() {
		return gson;
	}
	
	@Override
	public void onError(RequestHolder handler) {
		this.handler = handler;
	}
	
	@Override
	public void message(PubNub pubnub, PNMessageResult message) {
		super.message(pubnub, message);
		String mss = message.getMessage().toString();
		if (!TextUtils.isEmpty(mss)) {
			try {
				// Any failure from here on, such as malformed JSON or a missing header, is caught
				// below and logged with the raw text, so one bad message does not stop later ones.
				Message2 msg = gson.fromJson(mss, Message2.class);
				CurbLogger.INSTANCE.logDebug("PUBNUB ORIGINAL MESSAGE : " + mss);
				if (msg.getHeader().getMessageType() != MessageType.UNKNOWN) {
					handler.setRequest(new CommandTask(msg));
				}
			}
			catch (Exception e) {
				CurbLogger.INSTANCE.logError("Failed to parse message: " + mss, e);
			}
		}
	}
	
}
