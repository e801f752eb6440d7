/*
 * Nine layout ids as non-final static ints; app.res.LayoutIds shares this simple name, so code
 * importing both must qualify one.
 */
package app.ui;

/** Layout Ids */
public abstract class LayoutIds {
	public static int itemLayout = 0x7f0d0045;
	public static int rowLayout = 0x7f0d0046;
	public static int cellLayout = 0x7f0d0047;
	public static int headerLayout = 0x7f0d004a;
	public static int footerLayout = 0x7f0d004b;
	public static int dialogLayout = 0x7f0d0050;
	public static int listLayout = 0x7f0d0051;
	public static int gridLayout = 0x7f0d0054;
	public static int cardLayout = 0x7f0d0055;
}
