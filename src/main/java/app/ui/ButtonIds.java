/*
 * Twelve distinct button ids in ascending order; because the fields are not final they are not
 * constant expressions, so they cannot serve as switch case labels and matching needs if
 * comparisons.
 */
package app.ui;

/** Button Ids */
public abstract class ButtonIds {
	public static int actionButton = 0x7f0a0030;
	public static int cancelButton = 0x7f0a00e8;
	public static int okButton = 0x7f0a010d;
	public static int closeButton = 0x7f0a010e;
	public static int backButton = 0x7f0a0177;
	public static int nextButton = 0x7f0a0178;
	public static int saveButton = 0x7f0a017a;
	public static int deleteButton = 0x7f0a0232;
	public static int editButton = 0x7f0a0247;
	public static int shareButton = 0x7f0a02ae;
	public static int retryButton = 0x7f0a02b3;
	public static int resetButton = 0x7f0a02b4;
}
