/*
 * Immutable set of tag lists: one list of enabled sources and one list per ad format naming the
 * sources allowed to serve it. AbstractAdLoader tests its tag against enabledSources to decide
 * whether to initialize at all, and against each format list to decide whether to register an
 * instance, then passes that list on to the provider's setSources.
 */
package ads.core;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AdSourceConfig {
    public final List getBannerSources() {
        return this.bannerSources;
    }

    public final List getEnabledSources() {
        return this.enabledSources;
    }

    public final List getInterstitialSources() {
        return this.interstitialSources;
    }

    public final List getNativeBannerSources() {
        return this.nativeBannerSources;
    }

    public final List getNativeSources() {
        return this.nativeSources;
    }

    public final List getOpenAppSources() {
        return this.openAppSources;
    }

    public final List getRewardedSources() {
        return this.rewardedSources;
    }

    private final List enabledSources;
    private final List bannerSources;
    private final List interstitialSources;
    /**
     * Shared by both the native details and the native exit providers.
     */
    private final List nativeSources;
    private final List nativeBannerSources;
    private final List rewardedSources;
    private final List openAppSources;

    /**
     * Every list is required non-null; an empty list disables that role for all sources.
     */
    public AdSourceConfig(List enabledAdSources, List bannerAdSources, List interstitialAdSources, List nativeAdSources, List nativeAdBannerSources, List rewardedAdSources, List openAppAdSources) {
        Intrinsics.checkNotNullParameter(enabledAdSources, "enabledAdSources");
        Intrinsics.checkNotNullParameter(bannerAdSources, "bannerAdSources");
        Intrinsics.checkNotNullParameter(interstitialAdSources, "interstitialAdSources");
        Intrinsics.checkNotNullParameter(nativeAdSources, "nativeAdSources");
        Intrinsics.checkNotNullParameter(nativeAdBannerSources, "nativeAdBannerSources");
        Intrinsics.checkNotNullParameter(rewardedAdSources, "rewardedAdSources");
        Intrinsics.checkNotNullParameter(openAppAdSources, "openAppAdSources");
        this.enabledSources = enabledAdSources;
        this.bannerSources = bannerAdSources;
        this.interstitialSources = interstitialAdSources;
        this.nativeSources = nativeAdSources;
        this.nativeBannerSources = nativeAdBannerSources;
        this.rewardedSources = rewardedAdSources;
        this.openAppSources = openAppAdSources;
    }

    /**
     * Default constructor: each set bit of i replaces the matching list with an empty one, lowest
     * bit for the first list; for example i = 66 (bits 2 and 64) empties bannerSources and
     * openAppSources while the other five keep the given lists.
     */
    public /* synthetic */ AdSourceConfig(List list, List list2, List list3, List list4, List list5, List list6, List list7, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(
                (i & 1) != 0 ? CollectionsKt.emptyList() : list,
                (i & 2) != 0 ? CollectionsKt.emptyList() : list2,
                (i & 4) != 0 ? CollectionsKt.emptyList() : list3,
                (i & 8) != 0 ? CollectionsKt.emptyList() : list4,
                (i & 16) != 0 ? CollectionsKt.emptyList() : list5,
                (i & 32) != 0 ? CollectionsKt.emptyList() : list6,
                (i & 64) != 0 ? CollectionsKt.emptyList() : list7
        );
    }

}
