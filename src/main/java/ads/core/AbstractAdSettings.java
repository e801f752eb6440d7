/*
 * Base settings that route the final reload() to the subclass's onReload and report isEnabled from
 * a private flag.
 */
package ads.core;

public abstract class AbstractAdSettings implements AdSettings {
    private boolean enabled;
    private int priority = 5;

    @Override
    public final void reload() {
        onReload();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public abstract void onReload();
}
