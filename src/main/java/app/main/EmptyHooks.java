/*
 * Provides one static method whose body is empty, so calling it has no effect.
 */
package app.main;

public abstract class EmptyHooks {

    public static void doNothing() {
    }
}
