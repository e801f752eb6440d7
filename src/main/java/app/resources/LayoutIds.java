/*
 * A single mutable int identifier; 0x7f0b0035 in its name equals 2131427381.
 */
package app.resources;

public abstract class LayoutIds {
  public static int layout_7f0b0035 = 2131427381;
}
