/*
 * Non-final static int identifiers, sorted ascending and sharing the high half 0x7f14. Any code
 * may reassign them, and readers see the live value.
 */
package app.resources;

public abstract class StyleIds {
  /**
   * Worked value: 0x7f1401e5 = 2132017152 + 485 = 2132017637, matching its name.
   */
  public static int style_7f1401e5 = 2132017637;
  public static int style_7f140272 = 2132017778;
  public static int style_7f14033c = 2132017980;
  public static int style_7f14037f = 2132018047;
  public static int style_7f140386 = 2132018054;
  public static int style_7f140387 = 2132018055;
  public static int style_7f140410 = 2132018192;
  public static int style_7f140439 = 2132018233;
  public static int style_7f140441 = 2132018241;
  public static int style_7f14044f = 2132018255;
  public static int style_7f140459 = 2132018265;
  public static int style_7f14045a = 2132018266;
  public static int style_7f140461 = 2132018273;
  public static int style_7f140462 = 2132018274;
  public static int style_7f14049d = 2132018333;
  public static int style_7f1404a5 = 2132018341;
}
