/*
 * Checks that RateButtonSwitcherView still reports taps after its values are replaced by a shorter
 * list, with picked collecting every rate the listener receives, in order.
 */
package com.solralio.curb.mpos.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base.BaseApplication;
import com.solralio.curb.driver.R;
import com.solralio.curb.mpos.dto.MeterListItem;

/** New rates from the meter rebuild the buttons with none selected; a tap then selects just that one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RateButtonSwitcherViewTest {

    @Test
    public void fewerRatesAfterASelectionCanStillBeTapped() {
        RateButtonSwitcherView switcher = new RateButtonSwitcherView(ApplicationProvider.getApplicationContext());
        List<MeterListItem> picked = new ArrayList<>();
        switcher.setListener(picked::add);
        // Fetched once; the test relies on this same container holding the rebuilt buttons.
        ViewGroup buttons = (ViewGroup) switcher.getChildAt(0);
        switcher.setValues(Arrays.asList(new MeterListItem("Rate 1", false, 1),
                new MeterListItem("Rate 2", false, 2), new MeterListItem("Flat", true, 3)));
        // Selects Flat at index 2, a position the shorter list no longer has.
        buttons.getChildAt(2).performClick();

        switcher.setValues(Arrays.asList(new MeterListItem("Rate 1", false, 1), new MeterListItem("Rate 4", false, 4)));
        buttons.getChildAt(0).performClick();

        // The second pick is the tapped Rate 1, id 1.
        assertEquals(1, picked.get(1).getId());
        // The bgCard shows on the newly tapped button.
        assertEquals(View.VISIBLE, buttons.getChildAt(0).findViewById(R.id.bgCard).getVisibility());
    }
}
