package com.solralio.curb.start;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host setup: a phone builds a manifest receiver when a broadcast for it comes, after the Application's
 * onCreate; Robolectric builds every manifest receiver once, before onCreate. Each is registered here as a
 * stand-in that, as a phone does, builds the receiver when a broadcast comes and hands the broadcast to it.
 */
@Implements(AppComponentFactory.class)
public class ShadowReceiverOnBroadcast {
    @Implementation
    protected BroadcastReceiver instantiateReceiver(ClassLoader classLoader, String className, Intent intent) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent broadcast) {
                BroadcastReceiver receiver;
                try {
                    receiver = (BroadcastReceiver) classLoader.loadClass(className).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                receiver.setPendingResult(getPendingResult());
                receiver.onReceive(context, broadcast);
            }
        };
    }
}
