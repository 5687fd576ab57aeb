/*
 * Checks that a fare row reused for a second card shows that card's tips. A holder is made on a
 * freshly inflated fare layout and bound twice, first with a map holding only a value and then
 * with a map holding a null header, a value and tips. After the second bind, the tips view must be
 * visible and read "Tips 3.00", the tips header and tips value joined by a space.
 */
package com.quarera.garlalia.card.listholder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solralio.curb.driver.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A FARE card's row is reused for the next fare card: the fees it has are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TripCardViewHolderTest {

    @Test
    public void reusedFareRowShowsTheNextCardsTips() {
        Context context = ApplicationProvider.getApplicationContext();
        // Inflated with no parent, so the row stands alone like one the list would recycle.
        View row = LayoutInflater.from(context).inflate(R.layout.view_card_fare_item, null);
        TripCardViewHolder holder = new TripCardViewHolder(context, row);
        // This map has no tips keys, so the first bind sees no tips.
        Map<String, String> noTips = new HashMap<>();
        noTips.put("value", "12.50");
        Map<String, String> withTips = new HashMap<>();
        // A null header is put in on purpose, so the bind has to handle a key that maps to null.
        withTips.put("header", null);
        withTips.put("value", "20.00");
        withTips.put("tipsHeader", "Tips");
        withTips.put("tipsValue", "3.00");

        holder.bindProperties(noTips);
        // The second bind on the same holder is the reuse case: the row must switch from no tips
        // to showing them.
        holder.bindProperties(withTips);

        TextView tips = row.findViewById(R.id.tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("Tips 3.00", tips.getText().toString());
    }
}
