/*
 * A layout view that puts itself inside a Material bottom sheet to confirm leaving. inflate builds
 * it from a layout resource, onFinishInflate wires the confirm button, and show opens the sheet
 * fully expanded. However the sheet closes, the dismiss listener tells ExitListener whether
 * confirm was pressed first.
 */
package com.lannerix.app.airexchange.presentation.exit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.material.MaterialIds;

import app.main.IdResources;
import app.main.LayoutResources;

public class BottomDialogExitConfirmation extends LinearLayout {
    private BottomSheetDialog dialogInner;
    /**
     * Becomes true only on the confirm click; back and other dismissals leave it false.
     */
    private boolean confirmed = false;

    public BottomDialogExitConfirmation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BottomDialogExitConfirmation inflate(Activity activity) {
        // Inflated with no parent, so the layout's root must be this class; show later attaches it
        // as the dialog content.
        return (BottomDialogExitConfirmation) activity.getLayoutInflater().inflate(LayoutResources.exitConfirmation, null);
    }

    private void prepareViews() {

    }

    private void bindClickListeners() {
        ((Button) this.findViewById(IdResources.confirmButton))
                .setOnClickListener(this::onConfirmClicked);
    }

    public BottomDialogExitConfirmation show(final ExitListener listener) {
        // No dialog is created while the hosting activity is finishing, and the listener is then
        // never called.
        if (getContext() instanceof Activity) {
            if (((Activity)getContext()).isFinishing()) {
                return this;
            }
        }

        this.dialogInner = new BottomSheetDialog(this.getContext());

        this.dialogInner.setOnDismissListener(dialogInterface -> onDismissed(listener, dialogInterface));
        // onKey consumes every key event; only back acts, by dismissing, which leads to
        // onResult(false) unless confirm was pressed.
        this.dialogInner.setOnKeyListener(this::onKey);

        this.dialogInner.setContentView(this);
        this.dialogInner.show();

        // expand
        FrameLayout bottomSheet = dialogInner.findViewById(
                MaterialIds.bottomSheet);
        // Forces the sheet fully open; if the container id is not found, the sheet keeps its
        // default state.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return this;
    }

    private void onConfirmClicked(View view) {
        this.confirmed = true;
        this.dialogInner.dismiss();
    }

    private void onDismissed(final ExitListener listener, DialogInterface dialogInterface) {
        listener.onResult(confirmed);
    }

    private boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialogInner.dismiss();
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.prepareViews();
        // Runs once the children exist, so findViewById can reach the confirm button.
        this.bindClickListeners();
    }

    public interface ExitListener {
        void onResult(Boolean confirmed);
    }
}
