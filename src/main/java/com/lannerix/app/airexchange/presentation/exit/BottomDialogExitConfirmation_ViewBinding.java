/*
 * Binds the exit-confirmation dialog's ad container and exit button from a source view into the
 * target's fields, and sends exit button clicks to the target's onExitClick through a debouncing
 * listener. unbind releases all of this and may be called only once.
 */
package com.lannerix.app.airexchange.presentation.exit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannerix.app.airexchange.R;

public class BottomDialogExitConfirmation_ViewBinding implements Unbinder {
  private BottomDialogExitConfirmation target;

  /**
   * Kept here so unbind can remove the click listener after the target's fields are cleared.
   */
  private View exitButton;

  public BottomDialogExitConfirmation_ViewBinding(BottomDialogExitConfirmation target, View source) {
    this.target = target;

    View view;
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.adContainer, "field 'adContainer'", ViewGroup.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.btnExit, "field 'btnExit' and method 'onExitClick'");
    target.btnExit = Utils.castView(view, R.id.btnExit, "field 'btnExit'", Button.class);
    exitButton = view;
    exitButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BottomDialogExitConfirmation target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.btnExit = null;

    exitButton.setOnClickListener(null);
    exitButton = null;
  }
}
