/*
 * One color id held in a public, non-final, reassignable static field.
 */
package app.ui;

/** Color Ids */
public abstract class ColorIds {
	public static int primaryColor = 0x7f0700c9;
}
