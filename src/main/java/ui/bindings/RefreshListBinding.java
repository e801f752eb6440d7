/*
 * Binds the refreshList layout's title, banner, RecyclerView and SwipeRefreshLayout into typed
 * fields. inflate creates the layout detached, optionally adds it to parent, and then calls bind.
 * bind resolves four children in order, wrapping the banner through BannerAdBinding.bind. It stops
 * at the first missing ID and throws NullPointerException with that ID's resource name.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class RefreshListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerAdBinding bannerAd;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  private RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull BannerAdBinding bannerAd,
      @NonNull RecyclerView itemList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.itemList = itemList;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes root the inflated layout rather than the parent.
    View root = inflater.inflate(LayoutIds.refreshList, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which missing ID is reported: if the title and refreshLayout are both
    // absent, the title's ID is named.
    missingId: {
      id = ViewIds.refreshTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.bannerAd;
      View bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }
      // Throws ClassCastException if the bannerAd child is not a DefaultBannerAdDisplayView.
      BannerAdBinding bannerAdBinding = BannerAdBinding.bind(bannerAd);

      id = ViewIds.refreshRecycler;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      // refreshLayout is looked up as a descendant of the root and is not the root itself.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RefreshListBinding((ConstraintLayout) rootView, bannerAdBinding, itemList,
          refreshLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
