/*
 * Holds mutable static resource id ints; each name is its value in hexadecimal.
 */
package app.main;

public abstract class ResourceIds08 {
    public static int res7f080145 = 2131231045;
    public static int res7f080148 = 2131231048;
    public static int res7f080149 = 2131231049;
    /**
     * For example, 0x7f080150 is 2131230720 + 336 = 2131231056.
     */
    public static int res7f080150 = 2131231056;
    public static int res7f080151 = 2131231057;
    public static int res7f0801a1 = 2131231137;
}
