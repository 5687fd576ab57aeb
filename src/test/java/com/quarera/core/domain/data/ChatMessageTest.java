/*
 * Checks that chat messages made in both ways, from a server message and from an id and text, keep
 * an action list that is set on them. Gson builds the action and the server message from JSON, and
 * the same one-action list is set on both messages. Each must return a list equal to it.
 */
package com.quarera.core.domain.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.solralio.curb.ride.payload.Action;
import com.solralio.curb.ride.payload.Message2;

import java.util.Collections;

import org.junit.Test;

/**
 * A passenger text takes over the actions of the latest chat entry (PassengerMessageHandler).
 */
public class ChatMessageTest {

    @Test
    public void textWithoutActionsTakesOverTheGivenActions() {
        // Gson fills the action's id and label from the JSON keys.
        Action call = new Gson().fromJson("{\"id\":\"A-1\",\"label\":\"Call passenger\"}", Action.class);
        Message2 server = new Gson().fromJson("{\"messageId\":\"m-1\",\"header\":{\"messageType\":\"TEXT\"},"
                + "\"payload\":{\"text\":\"Passenger message: I am at door 4\"}}", Message2.class);
        // Built from the parsed server message, where the other message below is built from an id
        // and text.
        ChatMessage fromServer = new ChatMessage(server);
        ChatMessage cleared = new ChatMessage("m-2", "Please call the passenger");

        fromServer.setActionsList(Collections.singletonList(call));
        cleared.setActionsList(Collections.singletonList(call));

        // List equality compares the elements, so the lists returned must hold this same action.
        assertEquals(Collections.singletonList(call), fromServer.getActionsList());
        assertEquals(Collections.singletonList(call), cleared.getActionsList());
    }
}
