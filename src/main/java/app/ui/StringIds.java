/*
 * One string id in a reassignable static field; app.res.StringIds shares this simple name.
 */
package app.ui;

/** String Ids */
public abstract class StringIds {
	public static int appTitle = 0x7f140031;
}
