/*
 * Android resource id constants: four plain ints and four menu ids taken from the generated R
 * class.
 */
package app.core2;

public final class ResourceIds {
  public static final int idOne;
  
  public static final int idTwo = 2131558407;
  
  public static final int idThree = 2131558408;
  
  public static final int idFour = 2131558411;
  
  static {
    // Because it is assigned in the static block rather than inline, idOne is not a compile-time
    // constant and is read at run time.
    idOne = 2131558401;
  }
  public static final int defaultPage = com.solralio.curb.driver.R.menu.profile_default_page;
  public static final int readOnlyPaymentPage = com.solralio.curb.driver.R.menu.profile_read_only_payment_page;
  public static final int regulatedPage = com.solralio.curb.driver.R.menu.profile_regulated_page;
  public static final int saveMenu = com.solralio.curb.driver.R.menu.save_menu;
}
