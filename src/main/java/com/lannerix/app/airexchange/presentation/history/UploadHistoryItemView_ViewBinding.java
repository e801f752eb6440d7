/*
 * Copies a history list item's four text views and its background and foreground views from a
 * source view into the target's fields. unbind nulls all six and throws if it is called twice.
 */
package com.lannerix.app.airexchange.presentation.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannerix.app.airexchange.R;

public class UploadHistoryItemView_ViewBinding implements Unbinder {
  private UploadHistoryItemView target;

  public UploadHistoryItemView_ViewBinding(UploadHistoryItemView target, View source) {
    this.target = target;

    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tvFileSize, "field 'tvFileSize'", TextView.class);
    target.tvFilePath = Utils.findRequiredViewAsType(source, R.id.tvFilePath, "field 'tvFilePath'", TextView.class);
    target.tvUploadDate = Utils.findRequiredViewAsType(source, R.id.tvUploadDate, "field 'tvUploadDate'", TextView.class);
    // The background and foreground are bound as plain View with no cast, so any view type in the
    // layout is accepted.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBackground, "field 'viewBg'");
    target.viewFg = Utils.findRequiredView(source, R.id.viewForeground, "field 'viewFg'");
  }

  @Override
  public void unbind() {
    UploadHistoryItemView target = this.target;
    // This check stops a repeated unbind once this.target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.tvFileSize = null;
    target.tvFilePath = null;
    target.tvUploadDate = null;
    target.viewBg = null;
    target.viewFg = null;
  }
}
