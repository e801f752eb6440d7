/*
 * Binds the welcome screen's view tree. inflate creates the layout without a parent, and bind
 * finds the ad section, the banner view and four buttons by id, failing on the first one missing.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.quatera.lib.DefaultBannerAdDisplayView;

import app.main.LayoutIds;
import app.main.ViewIds;

/**
 * Holds typed references to the welcome screen's buttons and ad views.
 */
public final class WelcomeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final InfoSectionBinding adSection;

  @NonNull
  public final DefaultBannerAdDisplayView bannerAdView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button joinButton;

  @NonNull
  public final Button settingsButton;

  @NonNull
  public final Button uploadHistoryButton;

  private WelcomeBinding(@NonNull ScrollView rootView, @NonNull InfoSectionBinding adSection,
      @NonNull DefaultBannerAdDisplayView bannerAdView, @NonNull Button btnStart,
      @NonNull Button joinButton, @NonNull Button settingsButton,
      @NonNull Button uploadHistoryButton) {
    this.rootView = rootView;
    this.adSection = adSection;
    this.bannerAdView = bannerAdView;
    this.btnStart = btnStart;
    this.joinButton = joinButton;
    this.settingsButton = settingsButton;
    this.uploadHistoryButton = uploadHistoryButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot to its container
    // itself.
    return bind(inflater.inflate(LayoutIds.welcome, null, false));
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up; a break carries it to the message after the block.
    missingId: {
      id = ViewIds.adSection;
      View adSection = ViewBindings.findChildViewById(rootView, id);
      if (adSection == null) {
        break missingId;
      }
      // The ad section is bound at once, before the banner is checked; its root is its own ad
      // container.
      InfoSectionBinding adSectionBinding = InfoSectionBinding.bind(adSection);

      id = ViewIds.bannerAdView;
      // Cast to the ad library's banner view type; any other view under this id throws
      // ClassCastException.
      DefaultBannerAdDisplayView bannerAdView =
          (DefaultBannerAdDisplayView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      // Buttons are checked in the order start, join, settings, history; the first missing one is
      // the one reported.
      id = ViewIds.btnStart;
      Button btnStart = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = ViewIds.joinButton;
      Button joinButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = ViewIds.settingsButton;
      Button settingsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = ViewIds.uploadHistoryButton;
      Button uploadHistoryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (uploadHistoryButton == null) {
        break missingId;
      }

      // The root must be a ScrollView.
      return new WelcomeBinding((ScrollView) rootView, adSectionBinding, bannerAdView, btnStart,
          joinButton, settingsButton, uploadHistoryButton);
    }
    // Reached only through a break, so id is the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
