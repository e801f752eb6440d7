/*
 * Switches governing ads: allowed, limited, enabled, plus a reload hook.
 */
package ads.core;

public interface AdSettings {
    boolean isAllowed();

    void reload();

    boolean isLimited();

    boolean isEnabled();
}
