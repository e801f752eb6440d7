/*
 * Holds two mutable static resource id ints, each named by its value in hex.
 */
package app.main;

public abstract class ResourceIds06 {

    public static int res7f060066 = 2131099750;
    public static int res7f060067 = 2131099751;
}
