/*
 * A predicate over any object, given an empty Options marker.
 */
package app.matching;

public interface Matcher {
    boolean matches(Object object, Options options);

    public interface Options {
    }
}
