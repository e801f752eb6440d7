package app.main;

import app.di.AbstractComponent;

/**
 * Abstract base adding nothing to AbstractComponent.
 */
public abstract class BaseComponent extends AbstractComponent {
}
