package com.solralio.curb.ride.payload;

/**
 * A single display line. Each device has its own font int, and an unset device font stays 0.
 */
public class MessageLine {
  private String color;

  private boolean blink;

  /**
   * A free string that is not checked here.
   */
  private String align;

  /**
   * Generic font
   */
  private int font;

  /**
   * Font for M10
   */
  private int m10Font;

  /**
   * Font for Glacier
   */
  private int glacierFont;

  private int mx925Font;

  private String label;

  public String getAlign() {
    return align;
  }

  public String getColor() {
    return color;
  }

  /**
   * Returns the generic font used for Messages
   *
   * @return the generic font
   */
  public int getFont() {
    return font;
  }

  public int getGlacierFont() {
    return glacierFont;
  }

  public String getLabel() {
    return label;
  }

  public int getM10Font() {
    return m10Font;
  }

  public int getMx925Font() {
    return mx925Font;
  }

  /**
   * Specifies whether or not the message label should blink.
   * @return whether or not the message label should blink.
   */
  public boolean isBlink() {
    return blink;
  }

  public void setAlign(String align) {
    this.align = align;
  }

  public void setBlink(boolean blink) {
    this.blink = blink;
  }

  public void setColor(String color) {
    this.color = color;
  }

  /**
   * Sets the generic font
   * @param font the font
   */
  public void setFont(int font) {
    this.font = font;
  }

  /**
   * Set the font for Glacier
   * @param glacierFont font to set
   */
  public void setGlacierFont(int glacierFont) {
    this.glacierFont = glacierFont;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Set font for M10
   * @param m10Font font to set
   */
  public void setM10Font(int m10Font) {
    this.m10Font = m10Font;
  }

  public void setMx925Font(int mx925Font) {
    this.mx925Font = mx925Font;
  }

  @Override
  public String toString() {
    return "MessageLine{" +
        "color='" + color + '\'' +
        ", blink=" + blink +
        ", align='" + align + '\'' +
        ", font=" + font +
        ", label='" + label + '\'' +
        ", m10Font=" + m10Font +
        ", glacierFont=" + glacierFont +
        ", mx925Font=" + mx925Font +
        '}';
  }

  /**
   * Sets only the generic font. The m10, glacier and mx925 fonts stay 0.
   */
  public MessageLine(String color, boolean blink, String align, int font, String label) {
    this.color = color;
    this.blink = blink;
    this.align = align;
    this.font = font;
    this.label = label;
  }

  public MessageLine() {
  }
}
