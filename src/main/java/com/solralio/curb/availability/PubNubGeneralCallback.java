/*
 * Routes PubNub subscribe events into logging and connection control. status logs every status,
 * then branches on its category. Connect, reconnect and unexpected disconnect only log. An
 * unsubscribe acknowledgment calls the empty onUnsubscribed hook. A timeout asks the shared client
 * from RequestManager to reconnect, and any category not matched goes to onError, which
 * disconnects that same client. Messages and presence events are only written to the debug log,
 * the other event kinds are ignored, and subclasses can override the hooks and call super to keep
 * this logging.
 */
package com.solralio.curb.availability;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNOperationType;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.solralio.curb.network.core.RequestManager;
import com.solralio.curb.utils.PubnubLogger;

import app.DispatchLog;

public class PubNubGeneralCallback extends SubscribeCallback {

    /**
     * Called when a connection is successfully made
     */
    public void onConnected(PNStatus status) {
        PubnubLogger.logStatus("PubnubGeneralCallback, connected: ", status);
    }

    /**
     * Called when an error occurs
     */
    public void onError(PNStatus status) {
        PubnubLogger.logStatus("PubnubGeneralCallback, error: ", status);

        // Disconnects the client held by RequestManager, which need not be the pubnub instance
        // that delivered the status; since status sends every unmatched category here, a category
        // such as access denied ends the connection rather than being retried.
        RequestManager.getInstance().getPubNub().disconnect();
    }

    /**
     * Called when an unexpected disconnect happen
     */
    public void onUnexpectedDisconnect(PNStatus status) {
        PubnubLogger.logStatus("PubnubGeneralCallback, unexpected disconnected error: ", status);
    }

    /**
     * Called when a reconnection is successfully made
     */
    public void onReconnected(PNStatus status) {
        PubnubLogger.logStatus("PubnubGeneralCallback, reconnected: ", status);
    }

    /**
     * Called when unsubscribed
     */
    public void onUnsubscribed() {
    }

    @Override
    public void status(PubNub pubnub, PNStatus status) {

        // Logged before branching, so most statuses appear twice in the log, here and in the hook
        // that handles them; unsubscribe acknowledgments, other acknowledgments and timeouts are
        // logged only here.
        PubnubLogger.logStatus("PubnubGeneralCallback, status: ", status);

        if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {
            this.onConnected(status);
        } else if (status.getCategory() == PNStatusCategory.PNReconnectedCategory) {
            this.onReconnected(status);
        } else if (status.getCategory() == PNStatusCategory.PNAcknowledgmentCategory) {
            // Only an unsubscribe acknowledgment has a hook; acknowledgments of other operations
            // are noted in the debug log and otherwise dropped.
            if (status.getOperation() == PNOperationType.PNUnsubscribeOperation) {
                this.onUnsubscribed();
            } else DispatchLog.debug("PubnubGeneralCallback: unknown status");
        } else if (status.getCategory() == PNStatusCategory.PNUnexpectedDisconnectCategory) {
            this.onUnexpectedDisconnect(status);
        } else if (status.getCategory() == PNStatusCategory.PNTimeoutCategory) {
            // A timeout is answered by reconnecting the shared client instead of being treated as
            // an error, so it never reaches the disconnect in onError.
            RequestManager.getInstance().getPubNub().reconnect();
        } else {
            // Catch-all branch: every category not listed above ends here.
            this.onError(status);
        }
    }

    @Override
    public void message(PubNub pubnub, PNMessageResult message) {
        // Logs only the envelope fields of the message; the payload body is not included.
        DispatchLog.debug("PubnubGeneralCallback, message, PNMessageResult(" +
            "subscribedChannel=" + message.getSubscribedChannel() +
            ", actualChannel=" + message.getActualChannel() +
            ", channel=" + message.getChannel() +
            ", subscription=" + message.getSubscription() +
            ", timetoken=" + message.getTimetoken() +
            ", userMetadata=" + message.getUserMetadata() +
            ", publisher=" + message.getPublisher() + ")");
    }

    @Override
    public void presence(PubNub pubnub, PNPresenceEventResult presence) {
        DispatchLog.debug("PubnubGeneralCallback, presence: " + presence);
    }

    /**
     * The remaining event kinds are accepted and ignored.
     */
    @Override
    public void signal(PubNub pubNub, PNSignalResult pnSignalResult) {

    }

    @Override
    public void uuid(PubNub pubNub, PNUUIDMetadataResult pnUUIDMetadataResult) {

    }

    @Override
    public void channel(PubNub pubNub, PNChannelMetadataResult pnChannelMetadataResult) {

    }

    @Override
    public void membership(PubNub pubNub, PNMembershipResult pnMembershipResult) {

    }

    @Override
    public void messageAction(PubNub pubNub, PNMessageActionResult pnMessageActionResult) {

    }

    @Override
    public void file(PubNub pubNub, PNFileEventResult pnFileEventResult) {

    }
}
