/*
 * Per-format ad registry: instances are registered, found by name, created, loaded or fetched
 * against settings, and given their source list.
 */
package ads.core;

import java.util.List;

public interface AdProvider {
    boolean isReady();

    AdInstance createAd(AdSettings adSettings);

    void loadAd(AdSettings adSettings);

    void register(AdInstance adInstance);

    AdInstance findAd(String name);

    AdInstance getAd(AdSettings adSettings);

    void setSources(List sources);
}
