/*
 * Description of one ad unit; AdInstance equality compares these objects.
 */
package ads.core;

public interface AdConfig {
    String getName();

    String getAdUnitId();

    AdPlacement getPlacement();

    int getPriority();

    String getLabel();

    String getTag();
}
