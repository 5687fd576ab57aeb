/*
 * Checks that PaymentHelper's cutoff builder turns raw hours into (label, hour) pairs with 12-hour
 * labels, covering midnight, noon and the hours on either side.
 */
package app.enrollment.repository;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.core2.ServiceLocator;
import kotlin.Pair;

/**
 * Pay-frequency cutoff hours (0-23) are offered with 12-hour labels and keep the raw hour as value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PaymentHelperTest {

    @Test
    public void cutoffHoursGetTwelveHourLabels() {
        ServiceLocator.INSTANCE.setContext(RuntimeEnvironment.getApplication());
        List<Pair<String, Integer>> options = PaymentHelper.Companion.buildCutoffOptions(
                new ArrayList<>(Arrays.asList(0, 9, 12, 13, 23)));

        List<String> labels = new ArrayList<>();
        for (Pair<String, Integer> option : options) labels.add(option.getFirst());
        // Hour 0 becomes 12 AM, 12 becomes 12 PM and 13 becomes 1 PM; the labels carry no minutes
        // or leading zero.
        assertEquals(Arrays.asList("12 AM", "9 AM", "12 PM", "1 PM", "11 PM"), labels);
        // Index 3 is hour 13, so the pair keeps the 24-hour value rather than the label's 1.
        assertEquals(Integer.valueOf(13), options.get(3).getSecond());
    }
}
