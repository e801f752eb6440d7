/*
 * Provides a fixed product list for billing with exactly one in-app product, added in the
 * constructor. Product ids and display names are kept in two parallel lists, where index i of one
 * matches index i of the other. The consumable and subscription lists come from the ProductSource
 * default implementations.
 */
package app.main;

import java.util.ArrayList;
import java.util.List;

import app.billing.ProductSource;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ProductCatalog implements ProductSource {
    public static final Companion Companion = new Companion(null);
    /**
     * getProductIds returns this list itself, so a caller that adds to or removes from it changes
     * the catalog.
     */
    private final List productIds = new ArrayList();
    private final List productNames = new ArrayList();

    public ProductCatalog() {
        addDefaultProducts();
    }

    /**
     * Any new product must be added to both lists in the same order, or the id and name indexes no
     * longer match.
     */
    private final void addDefaultProducts() {
        this.productIds.add("com.lannerix.app.airexchange.removeads");
        this.productNames.add("Remove Ads");
    }

    @Override
    public List getConsumableProductIds() {
        return ProductSource.DefaultImpls.getConsumableProductIds(this);
    }

    @Override
    public List getProductIds() {
        return this.productIds;
    }

    @Override
    public List getSubscriptionProductIds() {
        return ProductSource.DefaultImpls.getSubscriptionProductIds(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
