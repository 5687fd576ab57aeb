package device.queue;

import org.junit.Test;

import java.util.Vector;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

/** The reader's command consumer when the reader's teardown interrupts it while it waits for commands. */
public class CommandConsumerTest {
    @Test
    public void anIdleConsumerInterruptedStops() throws Exception {
        Throwable[] uncaught = new Throwable[1];
        Thread consumer = new Thread(new CommandConsumer(new Vector<>(), 64, null), "CommandBufferPost");
        consumer.setDaemon(true);
        consumer.setUncaughtExceptionHandler((t, e) -> uncaught[0] = e);
        consumer.start();
        while (consumer.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        // The interruption's InterruptedException has no message: it is logged without one.
        consumer.interrupt();
        Thread.sleep(300);
        assertNull(uncaught[0]);
        assertFalse(consumer.isAlive());
    }
}
