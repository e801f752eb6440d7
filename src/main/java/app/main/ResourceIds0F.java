/*
 * Holds two mutable static resource id ints, each named by its hex value.
 */
package app.main;

public abstract class ResourceIds0F {

    public static int res7f0f0001 = 2131689473;
    public static int res7f0f0003 = 2131689475;
}
