package app.di;

import e9.b_2;

/**
 * Component interface with a nested builder type; both only extend b_2 types.
 */
public interface AppAdComponent extends b_2 {

    public interface AppAdComponentBuilder extends b_2.a_2 {
    }
}
