/*
 * A ChatMessage that also carries a showDelay value alongside its id and text.
 */
package com.quarera.core.domain.data

class DelayedNotification(id: String, text: String?, val showDelay: Long) : ChatMessage(id, text)
