/*
 * Holds the two view tag keys that ViewTags uses with setTag and getTag.
 */
package app.ui.tags;

public abstract class ViewTagIds {
    public static int flagTagId = 2131362162;
    public static int stateTagId = 2131362312;
}
