/*
 * Pairs a state with a collection of value pairs and is passed through the repository's
 * subscriptions; both fields are final.
 */
package app.subscription;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class UploadEvent
{

    public final Identifiable state;

    public final Collection<Pair<Object, Object>> pairs;

    private UploadEvent(Identifiable state, Collection<Pair<Object, Object>> pairs)
    {
        this.state = state;
        this.pairs = pairs;
    }

    private UploadEvent(Identifiable state)
    {
        this.state = state;
        this.pairs = Collections.emptyList();
    }

    /**
     * Wraps the value as the first element of a single pair whose second element is null.
     */
    public static UploadEvent createWithPair(Object value, Identifiable identifiable)
    {
        List<Pair<Object, Object>> pairs = new ArrayList<>();
        pairs.add(Pair.create(value, null));
        return new UploadEvent(identifiable, pairs);
    }

    public static UploadEvent forState(Identifiable state)
    {
        return new UploadEvent(state);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Uses Object identity, so two events with the same state and pairs are not equal.
        return super.equals(obj);
    }
}
