package app.transition;

import android.util.SparseArray;

class TransitionValuesMaps {

    final collection.ValueMap viewValues = new collection.ValueMap();
	final SparseArray idValues = new SparseArray();
    final collection.LongValueMap itemIdValues = new collection.LongValueMap();
    final collection.ValueMap nameValues = new collection.ValueMap();

}
