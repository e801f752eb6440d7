/*
 * Int identifiers in mutable static fields, listed in ascending order; each name's hex suffix is
 * its value, e.g. 0x7f080135 = 2131231029.
 */
package app.resources;

public abstract class IconIds {
  public static int icon_7f080135 = 2131231029;
  public static int icon_7f08016b = 2131231083;
  public static int icon_7f08016d = 2131231085;
  public static int icon_7f080175 = 2131231093;
  public static int icon_7f080176 = 2131231094;
  public static int icon_7f080177 = 2131231095;
  public static int icon_7f080180 = 2131231104;
  public static int icon_7f080181 = 2131231105;
  public static int icon_7f080183 = 2131231107;
  public static int icon_7f080199 = 2131231129;
}
