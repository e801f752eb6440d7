/*
 * Holds mutable static int resource ids, each named after its value written in hexadecimal. The
 * fields are not final, so they are not compile-time constants: they cannot serve as switch case
 * labels, and any code can reassign them at runtime. The field order is not sorted by value and
 * has no effect on behaviour.
 */
package app.main;

public abstract class ResourceIds0A {

    /**
     * Example: 0x7f0a0000 is 2131361792, and adding 0x1a7 (423) gives 2131362215, matching the
     * name.
     */
    public static int res7f0a01a7 = 2131362215;
    public static int res7f0a01a8 = 2131362216;
    public static int res7f0a020f = 2131362319;
    public static int res7f0a0210 = 2131362320;
    public static int res7f0a0216 = 2131362326;
    public static int res7f0a0218 = 2131362328;
    public static int res7f0a0229 = 2131362345;
    public static int res7f0a0243 = 2131362371;
    public static int res7f0a0244 = 2131362372;
    public static int res7f0a02a7 = 2131362471;
    public static int res7f0a02a8 = 2131362472;
    public static int res7f0a02a9 = 2131362473;
    public static int res7f0a02aa = 2131362474;
    public static int res7f0a02ab = 2131362475;
    public static int res7f0a02ac = 2131362476;
    public static int res7f0a02ad = 2131362477;
    public static int res7f0a02ae = 2131362478;
    public static int res7f0a02af = 2131362479;
    public static int res7f0a02b0 = 2131362480;
    public static int res7f0a02b1 = 2131362481;
    public static int res7f0a02b5 = 2131362485;
    public static int res7f0a02b6 = 2131362486;
    public static int res7f0a02b7 = 2131362487;
    public static int res7f0a02b8 = 2131362488;
    public static int res7f0a02b9 = 2131362489;
    public static int res7f0a02ba = 2131362490;
    /**
     * The name and value still agree here: 2131361792 + 0x3d (61) = 2131361853.
     */
    public static int res7f0a003d = 2131361853;
    public static int res7f0a02bb = 2131362491;
    public static int res7f0a008b = 2131361931;
    public static int res7f0a02c3 = 2131362499;
    public static int res7f0a00aa = 2131361962;
    public static int res7f0a00bf = 2131361983;
    public static int res7f0a00c0 = 2131361984;
    public static int res7f0a00c2 = 2131361986;
    public static int res7f0a00c3 = 2131361987;
    public static int res7f0a00c4 = 2131361988;
    public static int res7f0a00c5 = 2131361989;
    public static int res7f0a00c6 = 2131361990;
    public static int res7f0a00c7 = 2131361991;
    public static int res7f0a00c8 = 2131361992;
    public static int res7f0a00c9 = 2131361993;
    public static int res7f0a00ca = 2131361994;
    public static int res7f0a00cb = 2131361995;
    public static int res7f0a00cc = 2131361996;
    public static int res7f0a00cd = 2131361997;
    public static int res7f0a0122 = 2131362082;
    public static int res7f0a0129 = 2131362089;
    public static int res7f0a0167 = 2131362151;
    public static int res7f0a0168 = 2131362152;
    public static int res7f0a0169 = 2131362153;
    public static int res7f0a0176 = 2131362166;
    public static int res7f0a0177 = 2131362167;
    public static int res7f0a0179 = 2131362169;
    public static int res7f0a018d = 2131362189;
}
