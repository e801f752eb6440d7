/*
 * Holds two mutable static resource id ints, each named by its hex value.
 */
package app.main;

public abstract class ResourceIds14 {
    public static int res7f140032 = 2132017202;
    public static int res7f140033 = 2132017203;
}
