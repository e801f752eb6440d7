/*
 * Holds one mutable static resource id int, named by its hex value.
 */
package app.main;

public abstract class ResourceIds16 {
    public static int res7f160006 = 2132148230;
}
