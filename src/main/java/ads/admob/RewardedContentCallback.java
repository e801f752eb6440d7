/*
 * Forwards the full-screen events of one rewarded-ad showing to an optional AdCallback as codes 0,
 * -1 and 1, and updates its owning AdmobRewardedAd: the AdError override clears the owner's ad,
 * and the b override calls preload on it.
 */
package ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.core.AdCallback;

public final class RewardedContentCallback extends FullScreenContentCallback {

    final AdCallback callback;
    final AdmobRewardedAd owner;

    RewardedContentCallback(AdCallback callback, AdmobRewardedAd owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public void e() {
        if(callback != null) callback.onEvent(0, 0);
    }

    @Override
    public void c(@NonNull AdError p0) {
        // Event -1 carries the AdError's c() value, and the owner's ad is cleared even when no
        // callback was given.
        if(callback != null) callback.onEvent(-1, p0.c());
        AdmobRewardedAd.setRewardedAd(owner, null);
    }

    @Override
    public void b() {
        if(callback != null) callback.onEvent(1, 0);
        // Dismissal triggers preload, which loads the next rewarded ad.
        owner.preload();
    }
}
