/*
 * Holds int identifiers in non-final public static fields of an abstract namespace class. They are
 * not inlined by the compiler and can be changed at run time.
 */
package app.resources;

public abstract class StringIds {
  /**
   * Each value equals the hex in its name: 0x7f130063 is 2130706432 + 1245184 + 99 = 2131951715.
   * Entries ascend with gaps.
   */
  public static int string_7f130063 = 2131951715;
  public static int string_7f130082 = 2131951746;
  public static int string_7f130083 = 2131951747;
  public static int string_7f130084 = 2131951748;
  public static int string_7f130085 = 2131951749;
  public static int string_7f1300a3 = 2131951779;
  public static int string_7f1300b5 = 2131951797;
  public static int string_7f130109 = 2131951881;
  public static int string_7f13010a = 2131951882;
  public static int string_7f13010b = 2131951883;
  public static int string_7f13010c = 2131951884;
  public static int string_7f130119 = 2131951897;
  public static int string_7f13011a = 2131951898;
  public static int string_7f13011f = 2131951903;
  public static int string_7f130120 = 2131951904;
  public static int string_7f130128 = 2131951912;
  public static int string_7f13012f = 2131951919;
  public static int string_7f130130 = 2131951920;
  public static int string_7f130131 = 2131951921;
  public static int string_7f130132 = 2131951922;
  public static int string_7f130133 = 2131951923;
  public static int string_7f13014d = 2131951949;
  public static int string_7f130164 = 2131951972;
}
