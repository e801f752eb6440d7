package app.main;

import app.di.ComponentBase;

/**
 * Marker component type; it adds no members beyond those of ComponentBase.
 */
public interface AppComponent extends ComponentBase {

    /**
     * Factory type for this component; it declares nothing beyond ComponentBase.Factory.
     */
    interface AppComponentFactory extends ComponentBase.Factory {
    }
}
