package com.solralio.curb.trip2;

import com.solralio.curb.mpos.observer.SoftMeterCallbackImpl;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;

/** A trip start that waits for the meter's hire stops waiting when the meter goes away (its error). */
public class StartTripUseCaseTest {
    @Test
    public void meterGoneEndsTheWaitForTheHire() {
        CountDownLatch latch = new CountDownLatch(1);
        new StartTripUseCase().registerListener(latch);

        SoftMeterCallbackImpl.INSTANCE.onTerminated();

        assertEquals(0, latch.getCount());
    }
}
