/*
 * Holds int identifiers as non-final public static fields, so they are read at run time and may be
 * reassigned. Entries are sorted ascending, with gaps where numbers are skipped, and each value
 * equals the hex in its name.
 */
package app.resources;

public abstract class RawIds {
  /**
   * Example: raw_7f0d0035 is 0x7f0d0035, i.e. 2130706432 + 851968 + 53 = 2131558453.
   */
  public static int raw_7f0d0035 = 2131558453;
  public static int raw_7f0d0036 = 2131558454;
  public static int raw_7f0d0037 = 2131558455;
  public static int raw_7f0d0040 = 2131558464;
  public static int raw_7f0d0041 = 2131558465;
  public static int raw_7f0d0042 = 2131558466;
  public static int raw_7f0d0078 = 2131558520;
  public static int raw_7f0d0079 = 2131558521;
  public static int raw_7f0d007a = 2131558522;
  public static int raw_7f0d007c = 2131558524;
  public static int raw_7f0d007d = 2131558525;
  public static int raw_7f0d007e = 2131558526;
  public static int raw_7f0d009a = 2131558554;
  public static int raw_7f0d009b = 2131558555;
  public static int raw_7f0d009c = 2131558556;
  public static int raw_7f0d009e = 2131558558;
  public static int raw_7f0d00a0 = 2131558560;
  public static int raw_7f0d00a3 = 2131558563;
  public static int raw_7f0d00a4 = 2131558564;
  public static int raw_7f0d00a5 = 2131558565;
  public static int raw_7f0d00a6 = 2131558566;
  public static int raw_7f0d00a9 = 2131558569;
  public static int raw_7f0d00aa = 2131558570;
}
