/*
 * Creates a Matcher from a Glide DataSource and a cyclic flag.
 */
package app.matching;

import com.bumptech.glide.load.DataSource;

public interface MatcherFactory {
    public Matcher create(DataSource type, boolean cyclic);
}
