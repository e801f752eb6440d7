/*
 * Holds int identifiers as public static fields of an abstract class used only as a namespace. The
 * fields are not final, so each read fetches the current value and any code can reassign one. Each
 * name ends with its own value in hex, and all values share the high half 0x7f0a.
 */
package app.resources;

public abstract class ViewIds {
  /**
   * Example: view_7f0a01bb is 0x7f0a01bb = 2131361792 + 443 = 2131362235.
   */
  public static int view_7f0a01bb = 2131362235;
  public static int view_7f0a01bc = 2131362236;
  public static int view_7f0a01bf = 2131362239;
  public static int view_7f0a01c6 = 2131362246;
  public static int view_7f0a01c8 = 2131362248;
  public static int view_7f0a01cc = 2131362252;
  public static int view_7f0a0242 = 2131362370;
  public static int view_7f0a0252 = 2131362386;
  public static int view_7f0a0253 = 2131362387;
  public static int view_7f0a028a = 2131362442;
  public static int view_7f0a028b = 2131362443;
  public static int view_7f0a028d = 2131362445;
  public static int view_7f0a028e = 2131362446;
  public static int view_7f0a028f = 2131362447;
  public static int view_7f0a0290 = 2131362448;
  public static int view_7f0a0291 = 2131362449;
  public static int view_7f0a0292 = 2131362450;
  public static int view_7f0a029b = 2131362459;
  public static int view_7f0a02bc = 2131362492;
  /**
   * Numbering restarts here. The block above ascends from 0x7f0a01bb to 0x7f0a02bc, and this block
   * ascends from 0x7f0a00d1 to 0x7f0a01ba, so search by value, not by position.
   */
  public static int view_7f0a00d1 = 2131362001;
  public static int view_7f0a00dc = 2131362012;
  public static int view_7f0a00de = 2131362014;
  public static int view_7f0a00e6 = 2131362022;
  public static int view_7f0a00ed = 2131362029;
  public static int view_7f0a00fd = 2131362045;
  public static int view_7f0a00ff = 2131362047;
  public static int view_7f0a0100 = 2131362048;
  public static int view_7f0a0147 = 2131362119;
  public static int view_7f0a016b = 2131362155;
  public static int view_7f0a0194 = 2131362196;
  public static int view_7f0a0195 = 2131362197;
  public static int view_7f0a0196 = 2131362198;
  public static int view_7f0a0199 = 2131362201;
  public static int view_7f0a019b = 2131362203;
  public static int view_7f0a019c = 2131362204;
  public static int view_7f0a019e = 2131362206;
  public static int view_7f0a01a5 = 2131362213;
  public static int view_7f0a01ac = 2131362220;
  public static int view_7f0a01ae = 2131362222;
  public static int view_7f0a01af = 2131362223;
  public static int view_7f0a01b0 = 2131362224;
  public static int view_7f0a01b1 = 2131362225;
  public static int view_7f0a01b8 = 2131362232;
  public static int view_7f0a01b9 = 2131362233;
  /**
   * 0x7f0a01ba = 2131362234 is one below the first field, which closes the wrap-around.
   */
  public static int view_7f0a01ba = 2131362234;
}
