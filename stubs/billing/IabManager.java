package billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app's Play billing client (Google Play Billing, not served). It answers unpaid:
 * a purchase ends with an error and nothing bought, and a restore finds no purchases. Only a
 * test's own call to setPurchasedForTest marks a product as bought.
 */
public class IabManager {
    /** Play Billing's BILLING_UNAVAILABLE response code. */
    public static final int BILLING_UNAVAILABLE = 3;

    private final Set<String> purchased = new HashSet<>();

    public IabManager(Context context) {
    }

    public void purchase(Activity activity, String productId, OnPurchaseListener listener) {
        listener.onError(BILLING_UNAVAILABLE, new IllegalStateException("Billing is not available"));
    }

    public void restorePurchases(OnRestoreListener listener) {
        listener.onRestored(purchased.size());
    }

    /** For tests only: marks a product as bought. */
    public void setPurchasedForTest(String productId) {
        purchased.add(productId);
    }

    public interface OnPurchaseListener {
        void onSuccess(String productId);

        void onError(int code, Throwable error);
    }

    public interface OnRestoreListener {
        void onRestored(int restoredProductsCount);
    }
}
