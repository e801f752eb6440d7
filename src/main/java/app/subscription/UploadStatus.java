/*
 * Two upload states, keyed 0 and -1, that serve as repository states; getAllStates returns a new
 * list of both, in declaration order, on each call.
 */
package app.subscription;

import java.util.ArrayList;
import java.util.List;

public enum UploadStatus implements Identifiable
{

    UPLOADED(0), DEFAULT(-1);

    private final int value;

    UploadStatus(int value)
    {
        this.value = value;
    }

    @Override
    public int getKey()
    {
        return value;
    }

    public static List<Identifiable> getAllStates()
    {
        List<Identifiable> states = new ArrayList<>();
        states.add(UPLOADED);
        states.add(DEFAULT);
        return states;
    }
}
