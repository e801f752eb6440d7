/*
 * Holds two mutable static resource id ints, each named by its hex value.
 */
package app.main;

public abstract class ResourceIds12 {
    public static int res7f120003 = 2131886083;
    public static int res7f120009 = 2131886089;
}
