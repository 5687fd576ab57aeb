/*
 * Tests TollListAdapter's row order through getItemViewType alone. View type 1 is a toll row and 0
 * is the separator, as the expected lists show. Before each test, AppServices' tolls repository is
 * replaced by a dynamic proxy that always reports the same single pending toll. The tests then
 * select and deselect tolls and compare the whole list of view types.
 */
package com.solralio.curb.ui.general.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.quarera.core.domain.data.ZoneToll;
import com.solralio.curb.dim.listener.ValueListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.base.BaseApplication;
import app.core.AppServices;
import app.trip.store.FareStore;

/**
 * The toll list shows the selected tolls newest first, one separator while anything is selected,
 * then the pending tolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TollListAdapterTest {

    /**
     * Each test gets fresh instances; only the names and amounts differ, and the remaining two
     * arguments are zero.
     */
    private final ZoneToll pending = new ZoneToll("Bridge", 5.0, 0.0, 0.0);
    private final ZoneToll first = new ZoneToll("Tunnel", 8.0, 0.0, 0.0);
    private final ZoneToll second = new ZoneToll("Turnpike", 3.0, 0.0, 0.0);

    private TollListAdapter adapter;

    @Before
    public void setUp() {
        // getPending always returns the one Bridge toll and isOpen returns false. Every other
        // method returns null, which would throw NullPointerException if that method has a
        // primitive return type.
        AppServices.INSTANCE.setTollsRepository((FareStore) Proxy.newProxyInstance(
                FareStore.class.getClassLoader(), new Class<?>[]{FareStore.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getPending":
                            return Collections.singletonList(pending);
                        case "isOpen":
                            return false;
                        default:
                            return null;
                    }
                }));
        Context context = ApplicationProvider.getApplicationContext();
        // Both callbacks are empty because the tests only read view types.
        adapter = new TollListAdapter(context, new ValueListener<ZoneToll>() {
            @Override
            public void onLoaded(ZoneToll value) {
            }

            @Override
            public void onCleared(ZoneToll value) {
            }
        });
    }

    /**
     * One entry per position, from 0 up to getItemCount, so the size of the list is also checked.
     */
    private List<Integer> viewTypes() {
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void selectedTollsComeFirstAboveOneSeparator() {
        adapter.selectToll(first);
        // Two selected tolls plus the one pending toll gives four rows including the separator.
        adapter.selectToll(second);

        // toll, toll, separator, pending toll
        assertEquals(java.util.Arrays.asList(1, 1, 0, 1), viewTypes());
    }

    @Test
    public void separatorGoesWithTheLastDeselectedToll() {
        adapter.selectToll(first);
        adapter.selectToll(second);
        // One selected toll, the separator, then the pending toll: three rows. The deselected toll
        // is not listed again.
        adapter.deselectToll(first);
        assertEquals(java.util.Arrays.asList(1, 0, 1), viewTypes());

        adapter.deselectToll(second);
        // With nothing selected the separator goes too, leaving only the pending toll.
        assertEquals(Collections.singletonList(1), viewTypes());
    }
}
