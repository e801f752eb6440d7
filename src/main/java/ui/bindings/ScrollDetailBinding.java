/*
 * Binds the scrollDetail layout into typed fields: a ScrollView root with a banner view, buttons,
 * image, frames, several text views and a nested info section. inflate creates the layout
 * detached, optionally adds it to parent, and calls bind. bind resolves thirteen children in a
 * fixed order, using the banner view directly and wrapping the info section with
 * InfoSectionBinding.bind. The binding is built only when every lookup succeeds; the first miss
 * throws NullPointerException naming that ID.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.quatera.lib.DefaultBannerAdDisplayView;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class ScrollDetailBinding {
  /**
   * Unlike the other bindings, the root here is a ScrollView, and getRoot returns that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DefaultBannerAdDisplayView bannerAdView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final InfoSectionBinding infoSection;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout mediaFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView footerText;

  private ScrollDetailBinding(@NonNull ScrollView rootView,
      @NonNull DefaultBannerAdDisplayView bannerAdView, @NonNull ImageButton backButton,
      @NonNull Button actionButton, @NonNull LinearLayout contentLayout,
      @NonNull InfoSectionBinding infoSection, @NonNull ImageView iconImage,
      @NonNull FrameLayout mediaFrame, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView detailText, @NonNull TextView priceText, @NonNull TextView ratingText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.bannerAdView = bannerAdView;
    this.backButton = backButton;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.infoSection = infoSection;
    this.iconImage = iconImage;
    this.mediaFrame = mediaFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.footerText = footerText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the inflated ScrollView instead of the parent.
    View root = inflater.inflate(LayoutIds.scrollDetail, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    int id;
    // If only ratingText is absent, the first eleven lookups succeed, id stays at
    // ViewIds.ratingText, and the exception names it.
    missingId: {
      id = ViewIds.bannerAdView;
      // The banner is cast straight to DefaultBannerAdDisplayView and not wrapped in
      // BannerAdBinding, so a child of another type throws ClassCastException here.
      DefaultBannerAdDisplayView bannerAdView = (DefaultBannerAdDisplayView) ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = ViewIds.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.detailActionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.infoSection;
      View infoSection = ViewBindings.findChildViewById(rootView, id);
      if (infoSection == null) {
        break missingId;
      }
      // The info section child is handed to InfoSectionBinding.bind and kept as that binding, not
      // as a plain view.
      InfoSectionBinding infoSectionBinding = InfoSectionBinding.bind(infoSection);

      id = ViewIds.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.mediaFrame;
      FrameLayout mediaFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaFrame == null) {
        break missingId;
      }

      id = ViewIds.detailTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.ratingText;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ViewIds.detailFooter;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout whose top view is another type throws
      // ClassCastException.
      return new ScrollDetailBinding((ScrollView) rootView, bannerAdView, backButton, actionButton,
          contentLayout, infoSectionBinding, iconImage, mediaFrame, titleText, subtitleText,
          detailText, priceText, ratingText, footerText);
    }
    // Reached only after a break, with id holding the missing view's ID; getResourceName gives its
    // full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
