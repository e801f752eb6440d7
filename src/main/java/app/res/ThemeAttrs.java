/*
 * Ten named theme attribute ids, each also present in StyleableAttrs.styleableB0; the fields are
 * non-final, so reassigning one does not update that array.
 */
package app.res;

/** Theme Attributes */
public abstract class ThemeAttrs {
	public static int attrBackground = 0x7f0400e1;
	public static int attrForeground = 0x7f0401b4;
	public static int attrPadding = 0x7f0401d5;
	public static int attrMargin = 0x7f0401da;
	public static int attrText = 0x7f0403e9;
	public static int attrIcon = 0x7f0403f0;
	public static int attrTint = 0x7f0403f1;
	public static int attrElevation = 0x7f040422;
	public static int attrRadius = 0x7f04048c;
	public static int attrStroke = 0x7f04048d;
}
