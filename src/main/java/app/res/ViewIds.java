package app.res;

/** View Ids */
public abstract class ViewIds {
	/**
	 * Not final, so this is read at run time and cannot be used as a switch case label.
	 */
	public static int mainView = 0x7f0a0273;
}
