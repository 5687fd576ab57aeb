package device.queue;

import android.util.ArrayMap;

import app.util.log.AppLog;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Producer side of the queue that CommandConsumer reads; both lock and notify on the same Vector
 * instance.
 */
public class CommandQueue {
    public static final String TAG = "b";
    private final Vector<LinkedHashMap<Integer, ArrayMap>> queue;
    private final int capacity;

    /**
     * @param queue    - message queue
     * @param capacity - queue capacity
     */
    public CommandQueue(Vector<LinkedHashMap<Integer, ArrayMap>> queue,
                        int capacity) {
        this.queue = queue;
        this.capacity = capacity;
    }

    /**
     * Adds a command to the queue; when the queue is full, all pending commands are dropped first.
     */
    public void add(LinkedHashMap<Integer, ArrayMap> data) throws InterruptedException {
        // A full queue is emptied instead of blocking, so add never waits on the monitor.
        while (queue.size() == capacity) {
            synchronized (queue) {
                AppLog.log(TAG, "Queue is full " + Thread.currentThread().getName()
                        + " is waiting , size: " + queue.size());
                queue.clear();
            }
        }
        synchronized (queue) {
            queue.add(data);
            AppLog.log(TAG, "Command Buffer Added");
            queue.notifyAll();
        }
    }

}
