/*
 * Holds int identifiers in mutable public static fields, grouped under an abstract class that is
 * used only as a namespace. Because the fields are not final, they are read at run time rather
 * than inlined into callers. Each name's hex suffix must stay equal to its value:
 * drawable_7f070277 is 0x7f070277 = 2130706432 + 459383 = 2131165815.
 */
package app.resources;

public abstract class DrawableIds {
  /**
   * All values share the upper half 0x7f07, so they lie between 0x7f070000 and 0x7f07ffff.
   */
  public static int drawable_7f070277 = 2131165815;
  public static int drawable_7f070278 = 2131165816;
  public static int drawable_7f070279 = 2131165817;
  public static int drawable_7f07027d = 2131165821;
  public static int drawable_7f07027e = 2131165822;
  public static int drawable_7f0702ae = 2131165870;
  public static int drawable_7f0702af = 2131165871;
  public static int drawable_7f0702b1 = 2131165873;
  public static int drawable_7f0702b5 = 2131165877;
  public static int drawable_7f0702b6 = 2131165878;
  public static int drawable_7f0702b7 = 2131165879;
  public static int drawable_7f0702c3 = 2131165891;
  public static int drawable_7f0702c4 = 2131165892;
  public static int drawable_7f0702c5 = 2131165893;
  public static int drawable_7f0702c6 = 2131165894;
  public static int drawable_7f0702c7 = 2131165895;
  public static int drawable_7f0702dd = 2131165917;
  public static int drawable_7f0702df = 2131165919;
  public static int drawable_7f0702fc = 2131165948;
  public static int drawable_7f07031e = 2131165982;
  public static int drawable_7f07032a = 2131165994;
  public static int drawable_7f070337 = 2131166007;
  public static int drawable_7f070338 = 2131166008;
  public static int drawable_7f070339 = 2131166009;
  public static int drawable_7f07033a = 2131166010;
  /**
   * Numbering restarts here. The entries above run from 0x7f070277 to 0x7f07033a, and these run
   * from 0x7f0700a7 up to 0x7f070276, so the list is not sorted as a whole.
   */
  public static int drawable_7f0700a7 = 2131165351;
  public static int drawable_7f0700b1 = 2131165361;
  public static int drawable_7f0700c0 = 2131165376;
  public static int drawable_7f0700c1 = 2131165377;
  public static int drawable_7f0700c7 = 2131165383;
  public static int drawable_7f0700eb = 2131165419;
  public static int drawable_7f0700ec = 2131165420;
  public static int drawable_7f0700ef = 2131165423;
  public static int drawable_7f0700f0 = 2131165424;
  public static int drawable_7f0700f1 = 2131165425;
  public static int drawable_7f07012c = 2131165484;
  public static int drawable_7f07012e = 2131165486;
  public static int drawable_7f070130 = 2131165488;
  public static int drawable_7f070131 = 2131165489;
  public static int drawable_7f07018e = 2131165582;
  public static int drawable_7f070260 = 2131165792;
  public static int drawable_7f070261 = 2131165793;
  public static int drawable_7f070262 = 2131165794;
  public static int drawable_7f070268 = 2131165800;
  public static int drawable_7f070270 = 2131165808;
  public static int drawable_7f070271 = 2131165809;
  public static int drawable_7f070272 = 2131165810;
  public static int drawable_7f070273 = 2131165811;
  public static int drawable_7f070274 = 2131165812;
  public static int drawable_7f070275 = 2131165813;
  /**
   * The last entry, 0x7f070276 = 2131165814, sits just below the first one, 0x7f070277, where the
   * ascending run at the top begins.
   */
  public static int drawable_7f070276 = 2131165814;
}
