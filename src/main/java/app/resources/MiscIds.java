/*
 * Mutable static int identifiers in ascending order, each equal to the hex in its name, e.g.
 * 0x7f060095 = 2131099797.
 */
package app.resources;

public abstract class MiscIds {
  public static int misc_7f060095 = 2131099797;
  public static int misc_7f0602fb = 2131100411;
  public static int misc_7f060314 = 2131100436;
  public static int misc_7f06032f = 2131100463;
  public static int misc_7f060330 = 2131100464;
  public static int misc_7f060333 = 2131100467;
}
