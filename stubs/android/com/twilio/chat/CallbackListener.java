// Stand-in for the Twilio Programmable Chat Android SDK (com.twilio.chat), written for this project.
// Not the real library: only what the project's code uses, working in memory.
package com.twilio.chat;

public abstract class CallbackListener<T> {
    public abstract void onSuccess(T result);

    /** By default an error is only logged. */
    public void onError(ErrorInfo errorInfo) {
        ChatClient.logError(errorInfo);
    }
}
