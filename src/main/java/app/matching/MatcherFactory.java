package app.matching;

public interface MatcherFactory {
    /**
     * Builds a matcher for the given type. cyclic is passed through to the implementation.
     */
    public Matcher create(t3.a_2 type, boolean cyclic);
}
