/*
 * A Matcher that rejects every value, kept as one shared instance. Its factory returns that
 * instance whatever arguments it gets, and getDefaultFactory hands out a single shared factory.
 */
package app.matching;

import com.bumptech.glide.load.DataSource;

public class NullMatcher implements Matcher {

    static final NullMatcher INSTANCE = new NullMatcher();

    @Override
    public boolean matches(Object value, Matcher.Options options) {
        return false;
    }


    private static final MatcherFactory DEFAULT_FACTORY = new NullMatcherFactory();

    public static MatcherFactory getDefaultFactory() {
        return DEFAULT_FACTORY;
    }

    public static class NullMatcherFactory implements MatcherFactory  {
        @Override
        public Matcher create(DataSource type, boolean cyclic) {
            return NullMatcher.INSTANCE;
        }

    }
}
