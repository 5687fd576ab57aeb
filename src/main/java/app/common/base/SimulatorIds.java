/*
 * Copies the view ids of the simulator panel's buttons from the generated R.id class into named
 * constants, so callers can pick a button by one of these names. Each field holds exactly the id
 * of the R.id field with the same name. If a button id is renamed or dropped from the layout, this
 * class stops compiling until the matching field changes too.
 */
package app.common.base;

import com.solralio.curb.driver.R;

/**
 * Ids of the simulator panel's buttons (layout app.ResourceIds.resourceId).
 */
public final class SimulatorIds {
    public static final int is100PercentButton = R.id.is100PercentButton;
    public static final int isCleaningButton = R.id.isCleaningButton;
    public static final int is0PercentButton = R.id.is0PercentButton;
    public static final int battButton = R.id.battButton;
    public static final int remButton = R.id.remButton;
    public static final int totButton = R.id.totButton;
    public static final int residualButton = R.id.residualButton;
    public static final int wetButton = R.id.wetButton;
    public static final int cocButton = R.id.cocButton;
    public static final int deadButton = R.id.deadButton;
    public static final int topButton = R.id.topButton;
    public static final int fireButton = R.id.fireButton;
    public static final int tempButton = R.id.tempButton;
    public static final int waterButton = R.id.waterButton;
    public static final int fireWarningButton1 = R.id.fireWarningButton1;
    public static final int enableExpansionButton = R.id.enableExpansionButton;
    public static final int disableExpansionButton = R.id.disableExpansionButton;
    public static final int clearTamperButton = R.id.clearTamperButton;
    public static final int highTempButton = R.id.highTempButton;
    public static final int reLaunchButton = R.id.reLaunchButton;
    public static final int clearWarningButton1 = R.id.clearWarningButton1;
    public static final int shuffleButton = R.id.shuffleButton;
    public static final int blockButton = R.id.blockButton;

    /**
     * The private constructor keeps the class from being instantiated, so it is used only through
     * its static ids.
     */
    private SimulatorIds() {
    }
}
