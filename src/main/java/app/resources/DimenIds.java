/*
 * Holds two id constants, each named after its decimal value written in hex.
 */
package app.resources;

public final class DimenIds {
   public static final int DIMEN_7F0A0002 = 2131361794;
   public static final int DIMEN_7F0A0014 = 2131361812;
}
