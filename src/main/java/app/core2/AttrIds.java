/*
 * Holds animation and attribute resource ids as int constants: four are fixed literals that do not
 * track the generated resource table, and three are copied from the generated R class.
 */
package app.core2;

public final class AttrIds {
    /* resource ids, each named after its hex value */
    public final static int attr7f01000c = 2130771980;
    public final static int attr7f01000d = 2130771981;
    public final static int attr7f010025 = 2130772005;
    public final static int attr7f010026 = 2130772006;
    public static final int contentAnimation = com.solralio.curb.driver.R.anim.content_animation;
    public static final int enterAnimation = com.solralio.curb.driver.R.anim.enter_animation;
    public static final int exitAnimation = com.solralio.curb.driver.R.anim.exit_animation;
}
