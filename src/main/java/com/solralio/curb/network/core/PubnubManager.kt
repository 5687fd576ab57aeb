/*
 * Builds one PubNub client from the given keys and uuid when constructed, and then subscribes
 * listeners to channels, exposes the client and disconnects it. All calls share that single
 * client, whose origin and security come from the backend system property when it is set.
 */
package com.solralio.curb.network.core

import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNReconnectionPolicy
import com.solralio.curb.config.BackendUrl
import java.net.URI

class PubnubManager(publishKey: String, subscribeKey: String, authKey: String, uuid: String) {

  private val publishKey: String = publishKey
  private val subscribeKey: String = subscribeKey
  private val authKey: String = authKey
  private val uuid: String = uuid
  /**
   * Must stay below the four key fields: properties initialise in declaration order, and getConfig
   * reads those fields, so moving this line up would build the config from unset values.
   */
  private val pubnub: PubNub = PubNub(getConfig())

  fun getConfig(): PNConfiguration {
    // Reconnection is linear and the connection is secure, to PubNub's own origin unless the backend
    // setting names another server (host:port, secure only for https).
    val configuration = PNConfiguration()
        .setPublishKey(publishKey)
        .setSubscribeKey(subscribeKey)
        .setAuthKey(authKey)
        .setReconnectionPolicy(PNReconnectionPolicy.LINEAR)
        .setSecure(true)
        .setUuid(uuid)
    System.getProperty(BackendUrl.PROPERTY)?.takeIf { it.isNotEmpty() }?.let {
      val backend = URI.create(it)
      configuration.setOrigin(backend.rawAuthority).setSecure(backend.scheme == "https")
    }

    return configuration
  }

  fun subscribe(channel: String, listener: SubscribeCallback) {
    // The listener is registered before the subscribe executes, so it is already in place for the
    // channel's first events.
    pubnub.addListener(listener)
    pubnub.subscribe().channels(listOf(channel)).execute()
  }

  fun getPubnub(): PubNub {
    return pubnub
  }

  fun disconnect() {
    pubnub.disconnect()
  }

}
