/*
 * Empty init hook; calling it has no effect.
 */
package measurement;

public abstract class AdServicesStubs {
    public static void init() {
    }
}
