/*
 * Supplies the two history tabs to a view pager, past trips at position 0 and upcoming trips at
 * position 1, with the page count set by the caller.
 */
package com.solralio.curb.ui.general.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solralio.curb.ui.general.fragment.TripHistoryFragment;
import com.solralio.curb.ui.general.fragment.UpcomingTripsFragment;

public class HistoryPagerAdapter extends FragmentStatePagerAdapter {

    private final int count;

    public HistoryPagerAdapter(FragmentManager fm, int count) {
        // behavior 1: only the current fragment is resumed
        super(fm, 1);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks. Positions beyond 1 yield null, so the
        // count must stay at 2 or below.
        switch (position) {
            case 0:
                return new TripHistoryFragment();
            case 1:
                return new UpcomingTripsFragment();
            default:
                return null;
        }
    }

}
