/*
 * Holds one id constant: 2131689472 written in hex is 0x7F0F0000.
 */
package app.resources;

public final class StyleIds {
   public static final int STYLE_7F0F0000 = 2131689472;
}
