/*
 * One string id as a mutable static int; app.ui.StringIds shares this simple name.
 */
package app.res;

/** String Ids */
public abstract class StringIds {
	public static int mainString = 0x7f130141;
}
