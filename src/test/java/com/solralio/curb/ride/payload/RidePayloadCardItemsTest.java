/*
 * Parses a RidePayload with Gson and checks that getCardItems turns each raw item into a CardItem.
 */
package com.solralio.curb.ride.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RidePayloadCardItemsTest {

    @Test
    public void rawItemsBecomeCardItemsKeyedByTheirType() {
        // Two items: the first has no label, the second has one.
        RidePayload payload = new Gson().fromJson(
                "{\"items\":[{\"type\":\"dropoff\",\"value\":\"12 Main St\"},"
                        + "{\"type\":\"fare\",\"label\":\"Fare\",\"value\":\"10.00\"}]}",
                RidePayload.class);

        List<CardItem> items = payload.getCardItems();

        assertEquals(2, items.size());
        assertEquals("dropoff", items.get(0).getType());
        // The type key moves out of the properties into getType(), leaving only the other keys,
        // here just value.
        assertEquals(Collections.singletonMap("value", "12 Main St"), items.get(0).getProperties());
        assertEquals("fare", items.get(1).getType());
        assertFalse(items.get(1).getProperties().containsKey("type"));
        assertEquals("Fare", items.get(1).getProperties().get("label"));
        // built once, then kept
        assertSame(items, payload.getCardItems());
    }
}
