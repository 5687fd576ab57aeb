/*
 * Runs the shared wizard walk with a debit card payout, against its own local backend started and
 * closed around this class. The driver account, regions and payout methods are put on the backend
 * by throughTheWizard itself.
 */
package com.solralio.curb.start;

import com.solralio.curb.config.BackendUrl;

import curb.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

/** The onboarding wizard with the payout to a debit card: the card is saved after re-authentication. */
@RunWith(PhoneTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class NewDriverCardPayoutAppTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer();
        System.setProperty(BackendUrl.PROPERTY, backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Test
    public void newDriverPaidOutToADebitCardGoesThroughTheWizardToTheMainScreen() throws Exception {
        // With true, the walk fills the card fields instead of the bank fields, and it expects
        // four photo uploads instead of five.
        NewDriverWizardAppTest.throughTheWizard(backend, true);
    }
}
