/*
 * Binds the loadingOverlay layout's content frame, progress bar and inner overlay layout into
 * typed fields. inflate creates the layout detached, adds it to parent only on request, and calls
 * bind. bind resolves three children by ID in order and constructs the binding only if every
 * lookup succeeds. Otherwise it throws NullPointerException with the missing ID's resource name.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.main.LayoutIds;
import app.main.ViewIds;

public final class LoadingOverlayBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout overlayRoot;

  private LoadingOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout overlayRoot) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.progressBar = progressBar;
    this.overlayRoot = overlayRoot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout itself, so bind receives the right view.
    View root = inflater.inflate(LayoutIds.loadingOverlay, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each miss breaks out with id still set, and the code after the block reports it.
    missingId: {
      id = ViewIds.contentFrame;
      FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.overlayRoot;
      // overlayRoot is a child found by ID and is distinct from the layout root, though both are
      // ConstraintLayouts.
      ConstraintLayout overlayRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayRoot == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new LoadingOverlayBinding((ConstraintLayout) rootView, contentFrame, progressBar,
          overlayRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
