/*
 * Worker that drains a shared Vector of command maps, sending the head to a DeviceApi until it
 * succeeds and only then removing it. The Vector is also the wait/notify monitor, so producers
 * must notify on it to wake this consumer.
 */
package device.queue;

import android.util.ArrayMap;

import app.device.DeviceApi;
import app.device.DeviceManager;
import app.util.log.AppLog;

import java.util.LinkedHashMap;
import java.util.Vector;

public class CommandConsumer implements Runnable {
    public static final String TAG = CommandConsumer.class.getSimpleName();
    private final Vector<LinkedHashMap<Integer, ArrayMap>> queue;
    private DeviceApi handler;

    /**
     * @param queue -  message queue
     */
    public CommandConsumer(Vector<LinkedHashMap<Integer, ArrayMap>> queue,
                           int numberToConsume,
                           DeviceManager manager) {
        this.queue = queue;
        handler = manager;
    }

    private void consumeCommand() throws InterruptedException {
        // Emptiness is re-checked after each wake-up, so unrelated notifications just wait again.
        while (queue.isEmpty()) {
            synchronized (queue) {
                AppLog.log(TAG, "Queue is empty " + Thread.currentThread().getName() + " is waiting , size: " + queue.size());
                queue.wait();
            }
        }

        LinkedHashMap<Integer, ArrayMap> sentCommand = null;
        synchronized (queue) {
            if (!queue.isEmpty()) {
                try {
                    // Peek, not remove: the head stays queued until sendCommands succeeds.
                    LinkedHashMap<Integer, ArrayMap> commandConfigMap = queue.get(0);
                    while (!handler.sendCommands(commandConfigMap)) {
                        AppLog.log(TAG, "Command Buffer failed to execute " + Thread.currentThread().getName() + " is waiting , size: " + queue.size());
                        // Waiting releases the lock; if the head is no longer this same object by
                        // reference, the stale send is abandoned without removal.
                        queue.wait();
                        if (queue.isEmpty() || queue.get(0) != commandConfigMap) {
                            return;
                        }
                    }
                    sentCommand = commandConfigMap;
                } catch (ArrayIndexOutOfBoundsException e) {
                    AppLog.logThrowable(TAG, e.getMessage(), e);
                }
            }
        }

        synchronized (queue) {
            // Remove only if the head is still the sent command, since the queue may change
            // between the two locked blocks.
            if (sentCommand != null && !queue.isEmpty() && queue.get(0) == sentCommand) {
                AppLog.log(TAG, "Command Buffer Executed Successfully");
                queue.remove(0);
            }
            // Wakes producers and other waiters even when nothing was removed.
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                consumeCommand();
                Thread.sleep(100);
            } catch (InterruptedException e) {
                AppLog.logThrowable(TAG, e.getMessage(), e);
                // Keeps the interrupt flag set and ends the worker.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
