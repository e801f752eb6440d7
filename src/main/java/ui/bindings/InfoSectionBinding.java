/*
 * Wraps a view that is itself the ad container, with no child lookup.
 */
package ui.bindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * This binding's root is the ad container itself, like BannerAdBinding's.
 */
public final class InfoSectionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  private InfoSectionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoSectionBinding bind(@NonNull View rootView) {
    // With no child to look up, this check is the only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Root and adContainer are the same FrameLayout; any other root type throws
    // ClassCastException.
    FrameLayout adContainer = (FrameLayout) rootView;
    return new InfoSectionBinding((FrameLayout) rootView, adContainer);
  }
}
