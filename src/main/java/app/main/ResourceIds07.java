/*
 * Holds one mutable static resource id int, named by its value in hex.
 */
package app.main;

public abstract class ResourceIds07 {

    public static int res7f070367 = 2131166055;
}
