/*
 * Wraps a view that is itself a DefaultBannerAdDisplayView, exposing that same object as both root
 * and adView without any child lookups.
 */
package ui.bindings;

import android.view.View;

import androidx.annotation.NonNull;

import com.quatera.lib.DefaultBannerAdDisplayView;

public final class BannerAdBinding {
  @NonNull
  private final DefaultBannerAdDisplayView rootView;

  @NonNull
  public final DefaultBannerAdDisplayView adView;

  private BannerAdBinding(@NonNull DefaultBannerAdDisplayView rootView,
      @NonNull DefaultBannerAdDisplayView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @NonNull
  public DefaultBannerAdDisplayView getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerAdBinding bind(@NonNull View rootView) {
    // Turns a null argument into a NullPointerException with message rootView before the cast
    // below can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type fails here with ClassCastException.
    DefaultBannerAdDisplayView adView = (DefaultBannerAdDisplayView) rootView;

    return new BannerAdBinding((DefaultBannerAdDisplayView) rootView, adView);
  }
}
