package admanager;

import ads.core.AbstractAdSettings;
import billing.IabManager;

/**
 * Ads are allowed while no purchase (the remove-ads product) is restored by the billing manager; reload asks it again.
 */
public final class AdSettingsImpl extends AbstractAdSettings {
    private final IabManager iabManager;
    /**
     * Starts true, so ads count as allowed until restorePurchases reports back.
     */
    private boolean allowed = true;

    public AdSettingsImpl(IabManager iabManager) {
        this.iabManager = iabManager;
        onReload();
    }

    @Override
    public boolean isAllowed() {
        return allowed;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public void onReload() {
        // Any restored purchase count above zero turns ads off; a count of zero turns them back
        // on.
        iabManager.restorePurchases(count -> allowed = count == 0);
    }
}
