/*
 * One drawable id held in a public, non-final, reassignable static field.
 */
package app.ui;

/** Drawable Ids */
public abstract class DrawableIds {
	public static int defaultDrawable = 0x7f08010d;
}
