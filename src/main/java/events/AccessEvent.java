package events;

import java.util.ArrayList;
import java.util.List;

import app.subscription.Identifiable;

/**
 * The answers to a browser's access request; the keys are distinct SparseArray keys.
 */
public enum AccessEvent implements Identifiable {
    /**
     * Keys must stay distinct; a new constant also needs a line in getAllStates, which lists them
     * by hand.
     */
    ACCESS_ALLOWED(1), ACCESS_DENIED(2);

    private final int value;

    AccessEvent(int value) {
        this.value = value;
    }

    @Override
    public int getKey() {
        return value;
    }

    /**
     * Builds a new list on each call, so the caller may change it freely.
     */
    public static List<Identifiable> getAllStates() {
        List<Identifiable> states = new ArrayList<>();
        states.add(ACCESS_ALLOWED);
        states.add(ACCESS_DENIED);
        return states;
    }
}
