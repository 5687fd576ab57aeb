package com.solralio.curb.ride.payload;

import java.util.HashMap;
import java.util.Map;

/**
 * One card in a ride summary: its type key (see CardType) and the remaining string properties
 * of the raw item.
 */
public class CardItem {

    private String type;

    private Map<String, String> properties = new HashMap<>();

    public CardItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        return "CardItem{type='" + type + "', properties=" + properties + "}";
    }
}
