/*
 * Holds mutable static resource id ints, each named after its value in hexadecimal. A changed
 * value therefore also needs a renamed field so the two stay in step.
 */
package app.main;

public abstract class ResourceIds0D {
    public static int res7f0d001c = 2131558428;
    public static int res7f0d001d = 2131558429;
    public static int res7f0d001e = 2131558430;
    public static int res7f0d001f = 2131558431;
    public static int res7f0d0020 = 2131558432;
    public static int res7f0d0049 = 2131558473;
    public static int res7f0d0056 = 2131558486;
    public static int res7f0d0058 = 2131558488;
    public static int res7f0d0059 = 2131558489;
    public static int res7f0d005f = 2131558495;
    public static int res7f0d006c = 2131558508;
    public static int res7f0d006d = 2131558509;
}
