/*
 * One layout id as a mutable static int; app.ui.LayoutIds shares this simple name.
 */
package app.res;

/** Layout Ids */
public abstract class LayoutIds {
	public static int mainLayout = 0x7f0d00ba;
}
