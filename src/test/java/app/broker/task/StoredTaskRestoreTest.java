/*
 * Creates two stored tasks through DefaultMessageFactory, one built from a chat message and one
 * from a named action, registers both with DatabaseEventsStore on a worker thread, then reads the
 * pending tasks back and checks their classes and request values.
 */
package app.broker.task;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.quarera.common.service.DatabaseEventsStore;
import com.quarera.core.domain.data.ActionValue;
import com.quarera.core.domain.data.ChatMessage;
import com.solralio.curb.ride.payload.Action;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.core.AppServices;
import app.core.usecase.StoredTask;
import app.core.usecase.Task;
import app.message.usecase.AbstractMessageUseCase;
import j.c.b.handler.impl.DefaultMessageFactory;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * A stored task is written to the events database and, on the next start, rebuilt by
 * TaskBroker.TaskResolver as the same kind of task with the same request value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class StoredTaskRestoreTest {

    /**
     * One worker thread, so the two register calls run one after the other.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Returns the first task whose class is exactly the given class, so the order of restored
     * tasks does not matter; throws an AssertionError listing what came back when none matches.
     */
    private static Task<?, ?> restoredOf(List<?> tasks, Class<?> type) {
        for (Object task : tasks) {
            if (task.getClass() == type) {
                return (Task<?, ?>) task;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " among " + tasks);
    }

    @Test
    public void storedTasksComeBackAsTheSameTasksWithTheirData() throws Exception {
        DefaultMessageFactory factory = new DefaultMessageFactory();
        // The factory is registered in AppServices as the task strategy before any task is stored
        // or rebuilt.
        AppServices.INSTANCE.setTaskStrategy(factory);
        DatabaseEventsStore store = new DatabaseEventsStore();

        ChatMessage offer = new ChatMessage("offer-1", "New trip");
        StoredTask<AbstractMessageUseCase.Container, Task.EmptyResponse> offerTask = factory.createFinish(offer);
        offerTask.setRequestValue(new AbstractMessageUseCase.Container(offer));

        ChatMessage parent = new ChatMessage("offer-2", "Trip offer");
        Action reject = new Gson().fromJson("{\"name\":\"REJECTED\"}", Action.class);
        // The cast gives the task its StoredTask type, so setRequestValue accepts an ActionValue.
        StoredTask<ActionValue, Task.EmptyResponse> rejectTask =
                (StoredTask<ActionValue, Task.EmptyResponse>) factory.createNamedActionAlt(parent, reject);
        rejectTask.setRequestValue(new ActionValue(parent, reject));

        // Room refuses the main thread, so the tasks are stored the way UseCaseHandler does it.
        worker.submit(() -> store.register(offerTask)).get();
        // get() blocks until each register has finished and rethrows any failure, so both tasks
        // are stored before they are read back.
        worker.submit(() -> store.register(rejectTask)).get();

        // getPendingTasks is a suspend function; runBlocking calls it from Java with the
        // continuation and holds the test thread until the list comes back.
        List<?> restored = BuildersKt.runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> store.getPendingTasks(continuation));

        assertEquals(2, restored.size());
        Task<?, ?> offerBack = restoredOf(restored, offerTask.getClass());
        assertEquals("offer-1", ((AbstractMessageUseCase.Container) offerBack.getRequestValue()).getMessage().getId());
        ActionValue actionBack = (ActionValue) restoredOf(restored, rejectTask.getClass()).getRequestValue();
        assertEquals("offer-2", actionBack.getMessage().getId());
        assertEquals(reject.getName(), actionBack.getAction().getName());
    }
}
