/*
 * Collects the app's view ids as int constants that screens refer to by these names. Each constant
 * is an alias of an R.id field, so a lookup gets the id of the view the layout declares. Most
 * names match the layout id exactly, but a few map to a layout view with a different name. The
 * class only holds constants and cannot be instantiated.
 */
package com.solralio.curb;

import com.solralio.curb.driver.R;

/**
 * View ids the screens look up by name. A name that differs from the layout's id points at the
 * view the layout gives that role.
 */
public final class ViewIds {
    public static final int btnChat = R.id.btnChat;
    /**
     * btnManualTolls is the layout's btnAddToll view.
     */
    public static final int btnManualTolls = R.id.btnAddToll;
    public static final int btnShowStatement = R.id.btnShowStatement;
    /**
     * btnStart is the layout's btnEndTrip view; btnStartTrip has its own constant on the next
     * line.
     */
    public static final int btnStart = R.id.btnEndTrip;
    public static final int btnStartTrip = R.id.btnStartTrip;
    public static final int container = R.id.container;
    /**
     * countSwitcher is bsvPassengers, and rateSwitcher further down is bsvRate.
     */
    public static final int countSwitcher = R.id.bsvPassengers;
    public static final int elvReports = R.id.elvReports;
    public static final int elvTrips = R.id.elvTrips;
    public static final int emptyView = R.id.emptyView;
    public static final int etExtraAmount = R.id.etExtraAmount;
    public static final int etToll = R.id.etToll;
    public static final int ivChecked = R.id.ivChecked;
    public static final int ivDelete = R.id.ivDelete;
    public static final int ivRoute = R.id.ivRoute;
    public static final int mapView = R.id.mapView;
    public static final int rateSwitcher = R.id.bsvRate;
    public static final int rvExtras = R.id.rvExtras;
    public static final int rvTolls = R.id.rvTolls;
    public static final int rvTrips = R.id.rvTrips;
    public static final int swipeContainer = R.id.swipeContainer;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
    public static final int tvCancel = R.id.tvCancel;
    public static final int tvConfirm = R.id.tvConfirm;
    public static final int tvDropoffAddress = R.id.tvDropoffAddress;
    public static final int tvEdit = R.id.tvEdit;
    public static final int tvEmptyExtras = R.id.tvEmptyExtras;
    public static final int tvEndDate = R.id.tvEndDate;
    public static final int tvFare = R.id.tvFare;
    public static final int tvManualTollsValue = R.id.tvManualTollsValue;
    public static final int tvOfferTime = R.id.tvOfferTime;
    public static final int tvPickupAddress = R.id.tvPickupAddress;
    public static final int tvRideDate = R.id.tvRideDate;
    public static final int tvRider = R.id.tvRider;
    public static final int tvRoute = R.id.tvRoute;
    public static final int tvStartDate = R.id.tvStartDate;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvToll = R.id.tvToll;
    public static final int tvTollValue = R.id.tvTollValue;
    public static final int tvToolbarTitle = R.id.tvToolbarTitle;
    public static final int tvTotal = R.id.tvTotal;

    /**
     * The private constructor stops instances of this constants-only class from being created.
     */
    private ViewIds() {
    }
}
