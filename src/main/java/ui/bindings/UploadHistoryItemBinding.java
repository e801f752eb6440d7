/*
 * Binds a swipeable history row: the background view is found directly, and the content child is
 * bound by UploadHistoryItemContentBinding.
 */
package ui.bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.main.ViewIds;

/**
 * Holds the swipe background of a history row and the binding of the row's content.
 */
public final class UploadHistoryItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final UploadHistoryItemContentBinding itemContent;

  private UploadHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull View viewBackground,
      @NonNull UploadHistoryItemContentBinding itemContent) {
    this.rootView = rootView;
    this.viewBackground = viewBackground;
    this.itemContent = itemContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadHistoryItemBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so the exception names the first missing view.
    int id;
    missingId: {
      id = ViewIds.viewBackground;
      // Found as a plain View, so any view type works as the background.
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = ViewIds.itemContent;
      View itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }
      // Runs only after both children are found; a view missing inside the content throws from the
      // nested bind, naming that inner view's id instead.
      UploadHistoryItemContentBinding itemContentBinding =
          UploadHistoryItemContentBinding.bind(itemContent);

      // The root must be a LinearLayout, else ClassCastException.
      return new UploadHistoryItemBinding((LinearLayout) rootView, viewBackground,
          itemContentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
