/*
 * Binds the listScreen layout's action button, banner, RecyclerView and two text views into typed
 * fields. inflate builds the layout detached, optionally adds it to parent, and calls bind. bind
 * looks up five children in order and wraps the banner child with BannerAdBinding.bind. Any
 * missing child ends the search and raises a NullPointerException carrying that ID's resource
 * name.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class ListScreenBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final BannerAdBinding bannerAd;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull BannerAdBinding bannerAd, @NonNull RecyclerView itemList,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bannerAd = bannerAd;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the inflated layout while still using parent
    // for layout params.
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      // parent must not be null here, since only attachToParent is checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id on the missing view's ID and breaks out, so the code after the
    // block can name it.
    missingId: {
      id = ViewIds.listActionButton;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.bannerAd;
      View bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }
      // Throws ClassCastException when the bannerAd child is not a DefaultBannerAdDisplayView.
      BannerAdBinding bannerAdBinding = BannerAdBinding.bind(bannerAd);

      id = ViewIds.listRecycler;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.listTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.listSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only once all five lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new ListScreenBinding((ConstraintLayout) rootView, actionButton, bannerAdBinding,
          itemList, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
