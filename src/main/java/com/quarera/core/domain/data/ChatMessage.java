/*
 * A message in a ride chat, built from a server Message2, an action wrapper, plain text, or
 * another RideMessage2 in the case of intro and outro lines. A server-built instance keeps the
 * Message2 and reads ride details such as addresses, fees, pickup time and ride id straight from
 * its payload and header. Id, text, session, trip and vehicle ids are copied into fields at
 * construction. Instances with no server message carry only those copied fields. The action list
 * is shared state: clearActions swaps in an immutable empty list, and setActionsList refills the
 * list in place.
 */
package com.quarera.core.domain.data;

import android.text.TextUtils;

import app.DispatchLog;

import com.solralio.curb.ride.payload.Action;
import com.solralio.curb.ride.payload.Address;
import com.solralio.curb.ride.payload.CardItem;
import com.solralio.curb.ride.payload.Message2;
import com.solralio.curb.ride.payload.MessageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ChatMessage implements RideMessage2, RideMessage, Acknowledgeable {

    private Message2        message;
    private boolean         inProgress;
    private boolean         animated;
    private ChatUser        user;
    private List<Action>    actions;
    private String          id;
    /**
     * Only holds its value while no server message is wrapped, because getType overwrites it from
     * the header.
     */
    private byte            type;
    private String          text;
    private Date            createdAt;
    /**
     * Provider ride id, left as an empty string unless a constructor copies one from its source.
     */
    private String          rideId               = "";
    private Direction       side = Direction.INCOMING;
    private boolean         validatable = true;
    /**
     * Set from the header's ack-required flag, so it stays false for any message not built from a
     * Message2.
     */
    private boolean         shouldSendAcknowledgement = false;
    private boolean         shared = false;

    public ChatMessage() { }

    @SuppressWarnings ("WeakerAccess")
    public static ChatMessage fromServer(Message2 serverMessage) {
        // Server messages are always attributed to the ChatUser.CURB user.
        ChatMessage chatMessage = new ChatMessage(serverMessage);
        chatMessage.setUser(ChatUser.CURB);
        return chatMessage;
    }

    public static ChatMessage getIntroChatMessage(RideMessage2 rideMessage) {
        // Copies ride metadata but not text or actions from the source, and the source must have a
        // non-null creation date or the time shift fails.
        ChatMessage chatMessage = new ChatMessage(rideMessage);
        // Place the intro 1 ms before the source message.
        chatMessage.setCreatedAt(new Date(chatMessage.getCreatedAt().getTime() - 1L));
        // A fresh id keeps the intro from sharing the source message's id.
        chatMessage.setId(UUID.randomUUID().toString());
        chatMessage.type = MessageType.TEXT.getIndex();
        chatMessage.text = rideMessage.getIntroMessage();
        return chatMessage;
    }

    /**
     * With a source created at 1000 ms the intro gets 999 and the outro 1001, so ordering by time
     * places them around the source.
     */
    public static ChatMessage getOutroChatMessage(RideMessage2 rideMessage) {
        final ChatMessage chatMessage = new ChatMessage(rideMessage);
        // Place the outro 1 ms after the source message.
        chatMessage.setCreatedAt(new Date(chatMessage.getCreatedAt().getTime() + 1));
        chatMessage.setId(UUID.randomUUID().toString());
        chatMessage.type = MessageType.TEXT.getIndex();
        chatMessage.text = rideMessage.getOutroMessage();
        return chatMessage;
    }

    @Override
    public void clearActions() {
        // Logging is wrapped so that any failure while building the log line is only logged and
        // the list is still cleared.
        try {
            if (actions != null) {
                final StringBuilder actionNames = new StringBuilder();
                for (Action action : actions) {
                    actionNames.append(action.getType().name()).append(" ");
                }
                DispatchLog.debug(String.format(
                        "RLD_e: Clear actions for message id: %s, message type: %s , actions: %s ",
                        id, RideMessage2.Companion.getEventName(type), actionNames));
            } else {
                DispatchLog.debug(String.format(
                        "RLD_e: Clear actions for message id: %s, message type: %s , actions: null ",
                        id, RideMessage2.Companion.getEventName(type)));
            }
        } catch (Throwable e) {
            DispatchLog.error(e.getMessage(), e);
        }
        // Uses the shared immutable empty list, which setActionsList recognises by identity and
        // replaces with a mutable list before refilling.
        actions = Collections.emptyList();
    }

    @Override
    public List<Action> getActionsList() {
        // Never returns null, but after clearActions it returns the immutable empty list, and
        // adding to that list throws UnsupportedOperationException.
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }

    /**
     * Like the other payload getters without a null check, this needs an instance built from a
     * Message2.
     */
    @Override
    public String getAdvancedBookingLateText() {
        return message.getPayload().getAdvbLateText();
    }

    @Override
    public String getAdvancedBookingWaitText() {
        return message.getPayload().getAdvbWaitText();
    }

    @Override
    public boolean getAnimated() {
        return animated;
    }

    @Override
    public int getBaseDelay() {
        return message.getPayload().getBaseDelay();
    }

    @Override
    public String getBookingFee() {
        return message.getPayload().getBookingFee();
    }

    @Override
    public List<CardItem> getCardItems() {
        // Null-safe, returning an empty list when there is no server message.
        return (message != null) ? message.getPayload().getCardItems() : Collections.emptyList();
    }

    @Override
    public Date getCreatedAt() {
        // Falls back to the header timestamp only when no date was set, and caches the result in
        // the field.
        if (createdAt == null && message != null && message.getHeader() != null) {
            createdAt = new Date(message.getHeader().getTimestamp());
        }
        return createdAt;
    }

    @Override
    public Address getDropoff() {
        return message.getPayload().getDropoff();
    }

    @Override
    public String getDorrerixFee() {
        return message.getPayload().getDorrerixFee();
    }

    @Override
    public String getErrorReason() {
        return message.getPayload().getErrorReason();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public boolean getInProgress() {
        return inProgress;
    }

    @Override
    public String getIntroMessage() {
        return (message == null) ? null : message.getPayload().getIntroMessage();
    }

    public Message2 getMessage() {
        return message;
    }

    @Override
    public String getOptionId() {
        return message.getPayload().getOptionId();
    }

    @Override
    public long getOriginalTimestamp() {
        // Returns 0 when there is no server message or header.
        return (message != null && message.getHeader() != null) ?
                message.getHeader().getTimestamp() : 0;
    }

    @Override
    public String getOutroMessage() {
        return (message == null) ? null : message.getPayload().getOutroMessage();
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public String getPartnerName() {
        return message.getPayload().getPartnerName();
    }

    @Override
    public String getPaymentType() {
        return message.getPayload().getPaymentType();
    }

    @Override
    public Address getPickup() {
        return message.getPayload().getPickup();
    }

    @Override
    public long getPickupTime() {
        return message.getPayload().getPickupTime();
    }

    @Override
    public String getProviderRideId() {
        return rideId;
    }

    @Override
    public String getRideId() {
        return message.getPayload().getRideId();
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public Direction getSide() {
        return side;
    }

    @Override
    public String getSoundName() {
        // Returns an empty string rather than null when there is no message or no sound name.
        return (message != null && !TextUtils.isEmpty(message.getPayload().getSound())) ?
                message.getPayload().getSound() : "";
    }

    @Override
    public boolean getSoundRepeatValue() {
        return (message != null && message.getPayload().getRepeatSound());
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTripId() {
        return tripId;
    }

    @Override
    public byte getType() {
        // Refreshed from the header on every call, so any value passed to setType is lost once a
        // server message is present.
        if (message != null) {
            type = message.getHeader().getMessageType().getIndex();
        }
        return type;
    }

    @Override
    public String getVehicleId() {
        return vehicleId;
    }
    @Override
    public boolean getValidatable() {
        return validatable;
    }


    @Override
    public RideUser getUser() {
        return user;
    }

    @Override
    public boolean isAdvancedBooking() {
        return message.getPayload().isAdvb();
    }

    @Override
    public boolean isCongestionFeeEnabled() {
        // Inverts the payload flag: excludeCongestionFee true gives false.
        return !message.getPayload().isExcludeCongestionFee();
    }

    @Override
    public boolean isShared() {
        return shared;
    }

    /**
     * Shallow copy that shares the actions list and the Message2 object. Fields not assigned here
     * keep their defaults: rideId empty, validatable true, acknowledgement false, shared false.
     */
    public RideMessage2 makeCopy() {
        ChatMessage copy = new ChatMessage();
        copy.actions = actions;
        copy.inProgress = inProgress;
        copy.animated = animated;
        copy.message = message;
        copy.createdAt = createdAt;
        copy.id = id;
        copy.parentId = parentId;
        copy.sessionId = sessionId;
        copy.tripId = tripId;
        copy.side = side;
        copy.text = text;
        copy.type = type;
        copy.user = user;
        copy.vehicleId = vehicleId;

        return copy;
    }

    /**
     * Replaces contents in place, so holders of the current list see the change. A null or shared
     * immutable empty list is first replaced with a new mutable list.
     */
    @Override
    public void setActionsList(List<? extends Action> actions) {
        if (this.actions == null || this.actions == Collections.<Action>emptyList()) {
            this.actions = new ArrayList<>();
        }
        this.actions.clear();
        this.actions.addAll(actions);
    }

    @Override
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    @Override
    public void setAwaitTimeText(String text) {
        // Overwrites the main message text.
        this.text = text;
    }

    @Override
    public void setCreatedAt(Date date) {
        this.createdAt = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    @Override
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public void setType(byte type) {
        this.type = type;
    }

    @Override
    public void setUser(RideUser user) {
        // Casts to ChatUser, so any other RideUser implementation throws ClassCastException.
        this.user = (ChatUser) user;
    }

    @Override
    public void setValidatable(boolean validatable) {
        this.validatable = validatable;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    @Override
    public boolean shouldSendAcknowledgement() {
        return shouldSendAcknowledgement;
    }

    @Override
    public String toLog() {
        // Calls getType(), which refreshes the type from the header when a message is present.
        return String.format("messageId: %s, message type: %s, session: %s", getId(), RideMessage2.Companion.getEventName(getType()), getSessionId());
    }

    @Override
    public String toString() {
        return "ChatMessage{" +
               "id='"         + id + '\'' +
               ", inProgress="  + inProgress +
               ", createdAt=" + createdAt +
               ", text='"     + text + '\'' +
               ", user="+user+"\n"+
                ", message="+message+"\n"+
               '}';
    }

    private String          sessionId;
    private String          tripId, parentId, vehicleId;

    /**
     * Copies only ride metadata and timing from another message, leaving id, text, type, actions
     * and message unset for the intro and outro factories to fill.
     */
    private ChatMessage(RideMessage2 rideMessage2) {
        createdAt = rideMessage2.getCreatedAt();
        vehicleId = rideMessage2.getVehicleId();
        sessionId = rideMessage2.getSessionId();
        tripId = rideMessage2.getTripId();
        rideId = rideMessage2.getProviderRideId();
        parentId = rideMessage2.getParentId();
        side = rideMessage2.getSide();
        inProgress = rideMessage2.getInProgress();
    }

    public ChatMessage(Message2 message) {
        // The date is set first so that createdAt is never lazily taken from the header for these
        // instances.
        setCreatedAt(new Date());
        this.message = message;
        // Messages of type 5 keep their original header timestamp.
        if (getType() != 5) {
            this.message.getHeader().setTimestamp(new Date().getTime());
        }

        actions = message.getPayload().getActions();
        text = message.getPayload().getText();
        vehicleId = message.getHeader().getVehicleId();
        sessionId = message.getHeader().getSessionId();
        tripId = message.getHeader().getVehicleTripId();
        rideId = message.getPayload().getProviderRideId();
        setId(message.getMessageId());
        // The parent id equals the message's own id, so intro and outro copies, which copy
        // parentId, point back to it.
        parentId = getId();
        shouldSendAcknowledgement = message.getHeader().isAckRequired();
        shared = message.getPayload().isShared();
    }

    public ChatMessage(ActionWrapper action) {
        setCreatedAt(new Date());
        // Builds a dialog line from an action, always as a text message with a random id.
        text = action.getAction().getDialogText();
        actions = action.getAction().getActions();
        setType(MessageType.TEXT.getIndex());
        setId(UUID.randomUUID().toString());
        vehicleId = action.getVehicleId();
        sessionId = action.getSessionId();
        tripId = action.getTripId();
        parentId = action.getParentId();
    }

    public ChatMessage(String messageId, String text) {
        setCreatedAt(new Date());
        // Starts with the immutable empty list, which setActionsList replaces before refilling.
        actions = Collections.emptyList();
        setText(text);
        setType(MessageType.TEXT.getIndex());
        setId(messageId);
    }


    public ChatMessage(String text) {
        this(UUID.randomUUID().toString(), text);
        // Text typed locally is marked outgoing, whereas every other constructor leaves the
        // INCOMING default or copies the side from its source.
        this.side = Direction.OUTGOING;
    }
}
