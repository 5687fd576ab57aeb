// Stand-in for the Twilio Programmable Chat Android SDK (com.twilio.chat), written for this project.
// Not the real library: only what the project's code uses, working in memory.
package com.twilio.chat;

/** Events of one channel, called on the main looper. */
public interface ChannelListener {
    void onMessageAdded(Message message);

    void onMessageUpdated(Message message, Message.UpdateReason updateReason);

    void onMessageDeleted(Message message);

    void onMemberAdded(Member member);

    void onMemberUpdated(Member member, Member.UpdateReason updateReason);

    void onMemberDeleted(Member member);

    void onTypingStarted(Channel channel, Member member);

    void onTypingEnded(Channel channel, Member member);

    void onSynchronizationChanged(Channel channel);
}
