/*
 * Four raw-typed lookup tables, keyed by view, int id, long item id and name, held together as one
 * group.
 */
package app.transition;

import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

class TransitionValuesMaps {

    final ArrayMap viewValues = new ArrayMap();
	final SparseArray idValues = new SparseArray();
    final LongSparseArray itemIdValues = new LongSparseArray();
    final ArrayMap nameValues = new ArrayMap();

}
