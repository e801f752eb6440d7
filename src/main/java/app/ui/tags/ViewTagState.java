package app.ui.tags;

import androidx.appcompat.app.g0_2;

import j9.o_2;

import java.util.ArrayList;

/**
 * Per-view list kept in a view tag; an empty list makes dispatch a no-op.
 */
final class ViewTagState {
    private final ArrayList items = new ArrayList();

    public final void dispatch() {
        int lastIndex = o_2.k(this.items);
        // The check uses -1 because o_2.k returns -1 for an empty list.
        if (-1 < lastIndex) {
            // Entries are never expected here; reaching one throws.
            g0_2.a(this.items.get(lastIndex));
            throw null;
        }
    }
}
