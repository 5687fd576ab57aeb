/*
 * PubNub credentials delivered inside AppConfigDto: an auth key, the channel, and the publish and
 * subscribe keys. Each is a plain string with a getter and a setter, and nothing here checks them.
 */
package com.solralio.curb.model;

public class PubNubCredentials {

    private String authKey;
    private String channel;
    private String publishKey;
    private String subscribeKey;

    public String getAuthKey() {
        return authKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }

    public void setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
    }
}
