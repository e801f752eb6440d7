/*
 * Holds string resource ids as mutable static ints. The first group consists of literal values,
 * each named by its value in hexadecimal. The second group copies fields from the generated
 * R.string class under readable names. Because nothing is final, any code can reassign these
 * values.
 */
package app.main;

import com.lannerix.app.airexchange.R;

public abstract class StringResources {

    /**
     * Example: 0x7f130000 is 2131951616, and adding 0x16d (365) gives 2131951981.
     */
    public static int res7f13016d = 2131951981;
    public static int res7f130175 = 2131951989;
    public static int res7f13017e = 2131951998;
    public static int res7f130181 = 2131952001;
    public static int res7f130185 = 2131952005;
    public static int res7f130187 = 2131952007;
    public static int res7f130188 = 2131952008;
    public static int res7f130189 = 2131952009;
    public static int res7f13018b = 2131952011;
    public static int res7f130053 = 2131951699;
    public static int res7f130066 = 2131951718;
    public static int res7f130068 = 2131951720;
    public static int res7f130069 = 2131951721;
    public static int res7f13006d = 2131951725;
    public static int res7f13006f = 2131951727;
    public static int res7f130073 = 2131951731;
    public static int res7f130075 = 2131951733;
    public static int res7f130078 = 2131951736;
    public static int res7f130079 = 2131951737;
    public static int res7f13009f = 2131951775;
    public static int res7f1300a0 = 2131951776;
    public static int res7f1300a1 = 2131951777;
    public static int res7f1300a4 = 2131951780;
    public static int res7f1300a6 = 2131951782;
    public static int res7f1300a8 = 2131951784;
    public static int res7f1300c2 = 2131951810;
    public static int res7f1300f3 = 2131951859;
    public static int res7f1300f4 = 2131951860;
    public static int res7f1300f7 = 2131951863;
    public static int res7f1300fd = 2131951869;
    public static int res7f130142 = 2131951938;
    public static int res7f130156 = 2131951958;
    public static int res7f130157 = 2131951959;
    public static int res7f130163 = 2131951971;
    public static int res7f13016c = 2131951980;
    /**
     * These values are read from R.string when this class initializes, so they follow the
     * generated ids after a rebuild, unlike the literal values above.
     */
    public static int runningTitle = R.string.running_title;
    public static int runningText = R.string.running_text;
    public static int stopServer = R.string.stop_server;
    public static int clearHistoryPrompt = R.string.clear_history_prompt;
    /**
     * clearConfirm maps to R.string.clear, and clearCancel maps to R.string.cancel.
     */
    public static int clearConfirm = R.string.clear;
    public static int clearCancel = R.string.cancel;
    public static int fileMissing = R.string.file_missing;
    public static int deleteHistoryHint = R.string.delete_history_hint;
}
