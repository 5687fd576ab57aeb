/*
 * Checks the loading flag of the shared live-data singletons directly, with no screen. A result
 * posted as loading reads as loading. A completed result, a failed trip history load, and a
 * payment receipts answer with no result each clear the flag. Each test first posts a loading
 * state, so the final assert shows the later step cleared it.
 */
package com.solralio.curb.ui.general.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.core.AppServices;
import app.terminal.listeners.TerminalControl;
import com.solralio.curb.dto.DriverReceiptsResult;
import com.solralio.curb.reports.history.PaymentReportsController;
import com.solralio.curb.reports.history.TripHistoryController;
import com.solralio.curb.viewmodel.payment.ReceiptLiveData;
import com.solralio.curb.viewmodel.payment.ResultListLiveData;

/**
 * The report screens show their progress footer and spinner while a result is loading and hide
 * them once it is completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ReportsLoadingStateTest {

    @Test
    public void loadingResultIsLoadingAndCompletedResultIsNot() {
        // null is the loading payload; the value is read right after posting, with no wait.
        ReceiptLiveData.INSTANCE.postLoading(null);
        assertTrue(ReceiptLiveData.INSTANCE.getValue().getLoading());

        // An empty list is enough to complete the result.
        ReceiptLiveData.INSTANCE.postCompleted(Collections.emptyList());
        assertFalse(ReceiptLiveData.INSTANCE.getValue().getLoading());
    }

    @Test
    public void tripHistoryStopsLoadingWhenTheLoadFails() {
        ResultListLiveData.INSTANCE.postLoading(null);

        // The callback is built on its own with null and false, and failed with a message, without
        // any real request behind it.
        new TripHistoryController.TripHistoryCallback(null, false).onError("offline");
        assertFalse(ResultListLiveData.INSTANCE.getValue().getLoading());
    }

    @Test
    public void paymentReportsStopLoadingWhenTheAnswerHasNoResult() {
        // The proxy answers every TerminalControl call with null. That gives the controller a
        // metrics object that records nothing, and it is set before the callback runs.
        AppServices.INSTANCE.setMetrics((TerminalControl) Proxy.newProxyInstance(
                TerminalControl.class.getClassLoader(), new Class<?>[]{TerminalControl.class}, (p, m, a) -> null));
        ReceiptLiveData.INSTANCE.postLoading(null);

        // A DriverReceiptsResult wrapping null is the answer with no result; the date is the
        // current time.
        new PaymentReportsController.PaymentReceiptsCallback(new Date()).onSuccess(new DriverReceiptsResult(null));
        assertFalse(ReceiptLiveData.INSTANCE.getValue().getLoading());
    }
}
