/*
 * Shows banner or MREC ads in an AdContainer, building a fresh MaxAdView on each show() call. The
 * options map picks the format: use_mrec or auto_size selects a 300x250 dp MREC view; otherwise a
 * full-width view with the app's banner_height dimension is used. BannerAdListener hands the
 * loaded view to the container and reports 0 or -1 through AdCallback, then drops its references.
 * BannerDetachListener later destroys the view. The instance keeps no per-ad state, so overlapping
 * show calls each get an independent view.
 */
package applovin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.quatera.lib.AdContainer;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

import ads.core.AdCallback;
import ads.core.AdConfig;
import ads.core.AdInstance;
import ads.core.AdSizes;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

/**
 * Banner that creates and loads a new MaxAdView on every show call. isLoaded() is always true and
 * preload() does nothing; the detach listener, or a failed load, releases each view.
 */
public final class AppLovinBannerAd extends AdInstance {

    private final AdConfig adId;
    /**
     * Nullable; consulted only when use_mrec is set.
     */
    private final AdConfig mrecAdId;
    private Context appContext;

    public AppLovinBannerAd(Context context, AdConfig mrecAdId, AdConfig adID) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adID, "adID");
        this.mrecAdId = mrecAdId;
        this.adId = adID;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public AdConfig getConfig() {
        return adId;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public void preload() {

    }

    @Override
    public void show(Object container, AdCallback listener, Map options) {
        Intrinsics.checkNotNullParameter(container, "container");
        if (!(container instanceof AdContainer)) {
            throw new IllegalArgumentException("Native ad requires a BannerAdDisplay container");
        }

        boolean useMrec = false;
        boolean isAutoSize = false;
        if (options != null) {
            // areEqual with true means only a Boolean true enables each option; a missing key or
            // the string "true" leaves it false.
            useMrec = Intrinsics.areEqual(options.get("use_mrec"), true);
            isAutoSize = Intrinsics.areEqual(options.get("auto_size"), true);
        }

        // Example: {use_mrec=false, auto_size=true} gives showSmall=false, so an MREC-format view
        // is built with the standard ad unit.
        boolean showSmall = !useMrec && !isAutoSize;

        String adUnitID;
        // Example: use_mrec=true with an MREC config whose unit id is null falls back to the
        // standard unit. If mrecAdId itself is null, the else branch runs instead.
        if (useMrec && mrecAdId != null) {
            adUnitID = mrecAdId.getAdUnitId();
            if (adUnitID == null) {
                adUnitID = getConfig().getAdUnitId();
                Intrinsics.checkNotNull(adUnitID);
            }
        }else {
            adUnitID = getConfig().getAdUnitId();
            // A null standard unit id throws here, before any view is created.
            Intrinsics.checkNotNull(adUnitID);
        }

        MaxAdView adView;
        ViewGroup.LayoutParams layoutParams;
        if (showSmall) {
            adView = new MaxAdView(adUnitID, appContext);
            // The height is resolved through the container's context resources rather than the
            // application context.
            int height = ((AdContainer) container).getContext().getResources().getDimensionPixelSize(ResourceIds.banner_height);
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            adView = new MaxAdView(adUnitID, MaxAdFormat.MREC, appContext);
            // Converts the fixed 300x250 dp MREC size to pixels for the device density.
            int width = AppLovinSdkUtils.dpToPx(appContext, 300);
            int height = AppLovinSdkUtils.dpToPx(appContext, 250);
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }

        // Each view gets its own listener, which holds the container, callback and layout params
        // until the first load result.
        adView.setListener(new BannerAdListener((AdContainer) container, listener, adView, layoutParams));
        // Destroying on detach is what releases the view; no other code does.
        adView.addOnAttachStateChangeListener(new BannerDetachListener(adView));
        adView.loadAd();
    }

    /**
     * Keeps its references only until the first load result. clearReferences() then releases them,
     * and any later callback finds null fields and skips its work.
     */
    private final class BannerAdListener implements MaxAdViewAdListener {
        private AdContainer adContainer;
        private AdCallback listener;
        private MaxAdView adView;
        private ViewGroup.LayoutParams layoutParams;

        public BannerAdListener(AdContainer adContainer, AdCallback listener, MaxAdView adView, ViewGroup.LayoutParams lp) {
            this.adContainer = adContainer;
            this.listener = listener;
            this.adView = adView;
            this.layoutParams = lp;
        }

        private void clearReferences() {
            this.adContainer = null;
            this.listener = null;
            this.adView = null;
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
        }

        @Override
        public void onAdCollapsed(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            Intrinsics.checkNotNullParameter(ad, "ad");
            Intrinsics.checkNotNullParameter(error, "error");
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
        }

        @Override
        public void onAdExpanded(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
            Intrinsics.checkNotNullParameter(error, "error");
            Timber.e("AppLovin Banner ad error %s", error.getMessage());

            if (this.listener != null) {
                // -1 signals failure, and the MAX error code is passed as the second value.
                this.listener.onEvent(-1, error.getCode());
            }
            // The view was never handed to the container, so no detach will destroy it.
            if (this.adView != null) {
                this.adView.destroy();
            }
            clearReferences();
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            Intrinsics.checkNotNullParameter(ad, "ad");

            if (this.listener != null) { // Check if listener is not null before invoking
                // 0, 0 reports success; it is sent before the view is placed in the container.
                this.listener.onEvent(0, 0);
            }

            if (this.adContainer != null && this.adView != null) {
                // Falls back to full width by 50 dp when no layout params are stored; show()
                // always passes non-null params.
                this.adContainer.setAdView(this.adView, this.layoutParams != null ? this.layoutParams : new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, AdSizes.dpToPx(50)));
                this.adContainer.setAdVisible(true);
            }
            Timber.d("AppLovin Banner loaded");
            // With references cleared, a later onAdLoaded for the same view does not add it to the
            // container again.
            clearReferences();
        }
    }

    /**
     * Static, so it holds only the view it destroys and not the banner instance.
     */
    private static final class BannerDetachListener implements View.OnAttachStateChangeListener {
        private MaxAdView adView;

        public BannerDetachListener(MaxAdView view) {
            adView = view;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
        }

        @Override
        public void onViewDetachedFromWindow(View adView) {
            Intrinsics.checkNotNullParameter(adView, "adView");
            if (this.adView != null) {
                // The listener is detached before destroy so no callback reaches a released view.
                this.adView.setListener((MaxAdViewAdListener) null);
                this.adView.destroy();
                this.adView = null;
            }
            adView.removeOnAttachStateChangeListener(this);
            ViewParent parent = adView.getParent();
            // removeAllViews clears every child of the parent, not only this banner.
            if (parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeAllViews();
            }
        }
    }
}
