/*
 * Looks up the upload history screen's list, pull-to-refresh control, empty-state message and ad
 * container in a source view and assigns them to the target's fields. unbind nulls those fields
 * and may be called only once.
 */
package com.lannerix.app.airexchange.presentation.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannerix.app.airexchange.R;

public class UploadHistoryActivity_ViewBinding implements Unbinder {
  private UploadHistoryActivity target;

  public UploadHistoryActivity_ViewBinding(UploadHistoryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshControl = Utils.findRequiredViewAsType(source, R.id.refreshControl, "field 'refreshControl'", SwipeRefreshLayout.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyMessage, "field 'emptyMessage'", TextView.class);
    // The layout id adViewContainer differs from the field name adContainer, so renaming the
    // layout view means changing this id.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UploadHistoryActivity target = this.target;
    // Because this.target is cleared first, any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshControl = null;
    target.emptyMessage = null;
    target.adContainer = null;
  }
}
