/*
 * Checks that TaskDispatcher delivers results to a Task callback by posting them to the main
 * looper, not by calling the callback during notifySuccess or notifyError. The callback records
 * the thread each method runs on, and the test compares both with the main looper's thread.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.usecase.Task;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskDispatcherTest {

    private final TaskDispatcher dispatcher = new TaskDispatcher();
    /**
     * Volatile, since the callbacks may write these fields on a different thread from the one that
     * reads them.
     */
    private volatile Thread successThread;
    private volatile Thread errorThread;

    private final Task.Callback<Task.EmptyResponse> callback = new Task.Callback<Task.EmptyResponse>() {
        @Override
        public void onSuccess(Task.EmptyResponse result) {
            successThread = Thread.currentThread();
        }

        @Override
        public void onError(Task.ErrorData error) {
            errorThread = Thread.currentThread();
        }
    };

    @Test
    public void resultsFromTheWorkerAreDeliveredOnTheMainThread() throws InterruptedException {
        CountDownLatch ran = new CountDownLatch(1);
        dispatcher.execute(() -> {
            dispatcher.notifySuccess(new Task.EmptyResponse(), callback);
            dispatcher.notifyError(new Task.ErrorData("failed", 1), callback);
            ran.countDown();
        });
        // Waits up to five seconds for the runnable given to execute to make both notify calls.
        assertEquals(true, ran.await(5, TimeUnit.SECONDS));
        // Nothing reaches the callback until the main looper runs.
        assertNull(successThread);
        assertNull(errorThread);

        // Runs everything posted to the main looper, which delivers both results.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Looper.getMainLooper().getThread(), successThread);
        assertEquals(Looper.getMainLooper().getThread(), errorThread);
    }
}
