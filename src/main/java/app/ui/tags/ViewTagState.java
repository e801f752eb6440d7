package app.ui.tags;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * Per-view list kept in a view tag; an empty list makes dispatch a no-op.
 */
final class ViewTagState {
    private final ArrayList items = new ArrayList();

    public final void dispatch() {
        int lastIndex = CollectionsKt.getLastIndex(this.items);
        // The check uses -1 because getLastIndex returns -1 for an empty list.
        if (-1 < lastIndex) {
            // Entries are never expected here; reaching one throws.
            Objects.requireNonNull(this.items.get(lastIndex));
            throw null;
        }
    }
}
