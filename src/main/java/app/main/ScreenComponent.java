package app.main;

import app.di.ComponentBase;

/**
 * Marker component type with no members beyond ComponentBase.
 */
public interface ScreenComponent extends ComponentBase {

    interface ScreenComponentFactory extends ComponentBase.Factory {
    }
}
