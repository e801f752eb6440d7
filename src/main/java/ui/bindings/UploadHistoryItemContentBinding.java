/*
 * Binds the content part of a history row: four text views are looked up by id, and the root also
 * serves as the swipe foreground.
 */
package ui.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.main.ViewIds;

/**
 * The content of a history row; its root is the foreground that a swipe moves.
 */
public final class UploadHistoryItemContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewForeground;

  @NonNull
  public final TextView textFileName;

  @NonNull
  public final TextView textFilePath;

  @NonNull
  public final TextView textFileSize;

  @NonNull
  public final TextView textUploadedAt;

  private UploadHistoryItemContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout viewForeground, @NonNull TextView textFileName,
      @NonNull TextView textFilePath, @NonNull TextView textFileSize,
      @NonNull TextView textUploadedAt) {
    this.rootView = rootView;
    this.viewForeground = viewForeground;
    this.textFileName = textFileName;
    this.textFilePath = textFilePath;
    this.textFileSize = textFileSize;
    this.textUploadedAt = textUploadedAt;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadHistoryItemContentBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break the message names the view that was
    // missing.
    int id;
    missingId: {
      // Checked in the order name, path, size, upload time; when several are missing, only the
      // first is reported: a row lacking both size and time reports the size id.
      id = ViewIds.textFileName;
      TextView textFileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFileName == null) {
        break missingId;
      }

      id = ViewIds.textFilePath;
      TextView textFilePath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFilePath == null) {
        break missingId;
      }

      id = ViewIds.textFileSize;
      TextView textFileSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFileSize == null) {
        break missingId;
      }

      id = ViewIds.textUploadedAt;
      TextView textUploadedAt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textUploadedAt == null) {
        break missingId;
      }

      // No lookup here: the foreground is the root itself, cast to LinearLayout, so any other root
      // type throws ClassCastException.
      LinearLayout viewForeground = (LinearLayout) rootView;
      return new UploadHistoryItemContentBinding((LinearLayout) rootView, viewForeground,
          textFileName, textFilePath, textFileSize, textUploadedAt);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name, and that
    // exception replaces the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
