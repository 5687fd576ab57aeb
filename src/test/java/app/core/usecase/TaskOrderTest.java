/*
 * Checks the order in which a PriorityBlockingQueue of Task subclasses hands out tasks, which
 * follows Task.compareTo. Priority decides first. Within one priority, the task with the larger
 * created value comes out first. A minimal Task subclass carries only a name, a created time and a
 * priority, and a helper drains the queue into a string of names.
 */
package app.core.usecase;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.PriorityBlockingQueue;

import org.junit.Test;

import app.broker.task.Priority;

/**
 * The command queue (TaskManager) is a PriorityBlockingQueue ordered by Task.compareTo.
 */
public class TaskOrderTest {

    private static final class Named extends Task<Task.EmptyRequestValue, Task.EmptyResponse> {
        Named(String name, long created, Priority priority) {
            super(0, name, created, priority);
        }

        @Override
        public void process(Task.EmptyRequestValue request) {
        }
    }

    /**
     * Drains the queue with take rather than by iterating, because a PriorityBlockingQueue
     * iterator has no defined order; take always removes the current head.
     */
    private static String takeAll(PriorityBlockingQueue<Named> queue) throws InterruptedException {
        StringBuilder order = new StringBuilder();
        while (!queue.isEmpty()) {
            order.append(queue.take().getTaskName());
        }
        return order.toString();
    }

    @Test
    public void higherPriorityIsTakenFirstWhateverItsAge() throws InterruptedException {
        PriorityBlockingQueue<Named> queue = new PriorityBlockingQueue<>();
        // Ages run opposite to priority here (LOW is the newest at 300), so the result HML shows
        // that priority outranks creation time.
        queue.add(new Named("L", 300, Priority.LOW));
        queue.add(new Named("H", 100, Priority.HIGH));
        queue.add(new Named("M", 200, Priority.MIDDLE));

        assertEquals("HML", takeAll(queue));
    }

    @Test
    public void withinOnePriorityTheNewestTaskIsTakenFirst() throws InterruptedException {
        PriorityBlockingQueue<Named> queue = new PriorityBlockingQueue<>();
        queue.add(new Named("a", 100, Priority.MIDDLE));
        queue.add(new Named("c", 300, Priority.MIDDLE));
        queue.add(new Named("b", 200, Priority.MIDDLE));

        assertEquals("cba", takeAll(queue));
    }
}
