/*
 * Drives a payment context through two device events and checks the states it moves through and
 * what they do to its transaction. A declined transaction with a base amount of 12.5 and an amount
 * of 20.0 starts in the display-handling state. Each event is delivered by setting the context's
 * response and then calling process, and the context keeps the transaction that the assertions
 * read. The display event must leave the transaction active but not accepted, with its amount
 * restored to 12.5, and move to the idle-return state. The idle-screen event must deactivate it,
 * zero the amount and end in pass-through.
 */
package app.payment.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quarera.mpos.payment.common.PaymentEnums;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;

import app.payment.state.context.PaymentContext;
import app.payment.state.handler.DisplayHandleState;
import app.payment.state.handler.IdleReturnState;
import app.payment.state.handler.PassThroughState;
import app.pos.e285.TransactionData;
import device.data.DeviceData;
import j.c.e.h.resource.Resource;
import payment.display.PaymentDisplay;
import ped.transaction.PedDeviceTransactionData;

/**
 * A declined transaction is reset once: the display event restores the base amount and hands over
 * to the idle return, and the idle-screen event clears the amount before the context goes back to
 * pass-through.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PaymentStateFlowTest {

    /**
     * Wraps device data whose current event is the given command's tag in a successful resource,
     * with an empty message and code 0, which is the shape the context reads as its response.
     */
    private static Resource<DeviceData> event(PaymentEnums command) {
        PedDeviceTransactionData data = new PedDeviceTransactionData();
        data.setCurrentEvent(command.getTag());
        return Resource.createSuccess(data, "", 0);
    }

    @Test
    public void declinedTransactionResetsOnceThenReturnsToPassThrough() {
        PaymentContext context = new PaymentContext();
        // The display is a dynamic proxy that answers every call with null and draws nothing.
        context.setDisplay((PaymentDisplay) Proxy.newProxyInstance(PaymentDisplay.class.getClassLoader(),
                new Class<?>[]{PaymentDisplay.class}, (proxy, method, args) -> null));
        // This is the context's own transaction object, so later assertions see the changes the
        // states make to it.
        TransactionData transaction = context.getTransactionData();
        transaction.setStatus(PaymentEnums.PAYMENT_STATUS_TRANSACTION_DECLINED.getTag());
        // The base amount differs from the amount, so restoring it to 12.5 is visible in the first
        // assertion.
        transaction.setBaseAmount(12.5);
        transaction.setAmount(20.0);
        context.setState(DisplayHandleState.getInstance());

        // The response has to be set before process runs, because process acts on the current
        // response in the current state.
        context.setResponse(event(PaymentEnums.PAYMENT_DEVICE_COMMAND_HANDLE_DISPLAY));
        context.process();
        assertSame(IdleReturnState.getInstance(), context.getState());
        assertTrue(transaction.isActive());
        assertFalse(transaction.isAccepted());
        // A delta of 0.0 asks for exactly 12.5, the base amount, not the 20.0 set before.
        assertEquals(12.5, transaction.getAmount(), 0.0);

        // Delivered to the idle-return state reached above, so this step depends on the first
        // event having moved the context there.
        context.setResponse(event(PaymentEnums.PAYMENT_DEVICE_COMMAND_DISPLAY_IDLE_SCREEN));
        context.process();
        assertSame(PassThroughState.getInstance(), context.getState());
        assertFalse(transaction.isActive());
        assertEquals(0.0, transaction.getAmount(), 0.0);
    }
}
