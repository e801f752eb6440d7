package app.ui.tags;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;
import androidx.core.view.ViewKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers that keep per-view state in view tags, keyed by the ids held in ViewTagIds.
 */
public abstract class ViewTags {
    private static final int stateTagKey = ViewTagIds.stateTagId;
    private static final int flagTagKey = ViewTagIds.flagTagId;

    /**
     * Dispatches the tag state of every view getAllViews yields for this view, creating state for any
     * view that has none yet.
     */
    public static final void resetTags(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Iterator it = ViewKt.getAllViews(view).iterator();
        while (it.hasNext()) {
            getOrCreateTagState((View) it.next()).dispatch();
        }
    }

    /**
     * Same as resetTags, but over the views getChildren yields for this group.
     */
    public static final void resetChildTags(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "<this>");
        Iterator it = ViewGroupKt.getChildren(viewGroup).iterator();
        while (it.hasNext()) {
            getOrCreateTagState((View) it.next()).dispatch();
        }
    }

    /**
     * Lazily attaches a ViewTagState under stateTagKey, so later calls on the same view reuse one
     * instance.
     */
    private static final ViewTagState getOrCreateTagState(View view) {
        int tagKey = stateTagKey;
        ViewTagState viewTagState = (ViewTagState) view.getTag(tagKey);
        if (viewTagState == null) {
            viewTagState = new ViewTagState();
            view.setTag(tagKey, viewTagState);
        }
        return viewTagState;
    }

    /**
     * Stores the flag boxed as a Boolean under its own key, apart from the state tag.
     */
    public static final void setTagFlag(View view, boolean flag) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(flagTagKey, Boolean.valueOf(flag));
    }
}
