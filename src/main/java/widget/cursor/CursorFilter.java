/*
 * Adapts Android's Filter to a cursor-backed adapter through the CursorAdapterHost interface.
 * performFiltering asks the host to run a query for the constraint and wraps the cursor and its
 * row count, and publishResults hands a new cursor back to the host.
 */
package widget.cursor;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {
    CursorAdapterHost host;

    CursorFilter(CursorAdapterHost value) {
        host = value;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return host.convertToString((Cursor)resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = host.runQuery(constraint);
        FilterResults filterresults = new FilterResults();
        if(cursor != null) {
            filterresults.count = cursor.getCount();
            filterresults.values = cursor;
        } else {
            filterresults.count = 0;
            filterresults.values = null;
        }
        return filterresults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor cursor = host.getCursor();
        // A null result, or the cursor already in use, leaves the host unchanged, so a query that
        // returns no cursor keeps the current rows.
        if(results.values != null && results.values != cursor)
            host.changeCursor((Cursor)results.values);
    }

    interface CursorAdapterHost {
            Cursor getCursor();
            CharSequence convertToString(Cursor cursor);
            Cursor runQuery(CharSequence charsequence);
            void changeCursor(Cursor cursor);
    }
}
