/*
 * Holds a set of int identifiers as public static fields of an abstract class, which serves only
 * as a namespace for them. The fields are not final, so they are not compile-time constants:
 * readers see the current value at run time, and any code may reassign them. The hex digits in
 * each name equal the value, e.g. attr_7f040387 is 0x7f040387, which is 2130969479.
 */
package app.resources;

public abstract class AttrIds {
  public static int attr_7f040387 = 2130969479;
  public static int attr_7f040389 = 2130969481;
  public static int attr_7f04038b = 2130969483;
  public static int attr_7f04038c = 2130969484;
  public static int attr_7f04038d = 2130969485;
  public static int attr_7f040392 = 2130969490;
  public static int attr_7f040393 = 2130969491;
  public static int attr_7f040395 = 2130969493;
  public static int attr_7f040398 = 2130969496;
  public static int attr_7f0403b5 = 2130969525;
  public static int attr_7f040401 = 2130969601;
  public static int attr_7f04044e = 2130969678;
  public static int attr_7f04044f = 2130969679;
  public static int attr_7f040450 = 2130969680;
  public static int attr_7f04046d = 2130969709;
  public static int attr_7f04046e = 2130969710;
  public static int attr_7f0404cb = 2130969803;
  public static int attr_7f0404e9 = 2130969833;
  public static int attr_7f0404f4 = 2130969844;
  public static int attr_7f040520 = 2130969888;
  /**
   * Declaration order is not numeric order. The list above runs up to 0x7f040520 and restarts here
   * at 0x7f04006f, so do not rely on field position when searching.
   */
  public static int attr_7f04006f = 2130968687;
  public static int attr_7f0400ac = 2130968748;
  public static int attr_7f0400ae = 2130968750;
  public static int attr_7f0400e5 = 2130968805;
  public static int attr_7f040103 = 2130968835;
  public static int attr_7f04012c = 2130968876;
  public static int attr_7f04012d = 2130968877;
  public static int attr_7f04012f = 2130968879;
  public static int attr_7f04013f = 2130968895;
  public static int attr_7f040148 = 2130968904;
  public static int attr_7f04014f = 2130968911;
  public static int attr_7f040156 = 2130968918;
  public static int attr_7f0401db = 2130969051;
  public static int attr_7f0401dd = 2130969053;
  public static int attr_7f0401de = 2130969054;
  public static int attr_7f0401df = 2130969055;
  public static int attr_7f0401e2 = 2130969058;
  public static int attr_7f04028b = 2130969227;
  public static int attr_7f04028c = 2130969228;
  public static int attr_7f04033a = 2130969402;
  public static int attr_7f04033b = 2130969403;
  public static int attr_7f040348 = 2130969416;
  public static int attr_7f040350 = 2130969424;
  public static int attr_7f04035e = 2130969438;
  public static int attr_7f040383 = 2130969475;
  /**
   * Every value here shares the high half 0x7f04; only the low 16 bits differ.
   */
  public static int attr_7f040386 = 2130969478;
}
