/*
 * Shows an AlertDialog with the message and a single positive button that runs action; only when
 * showIcon is set is an ImageView of iconRes, with the given scale type, added as the custom view.
 */
package app.config

import android.app.Activity
import android.app.AlertDialog
import android.widget.ImageView

/**
 * The app-config dialog: the icon, the message and one button that runs the action.
 */
object ConfigDialog {
    fun show(activity: Activity, iconRes: Int, scaleType: ImageView.ScaleType, message: String, showIcon: Boolean,
             button: String, cancellable: Boolean, action: () -> Unit) {
        val builder = AlertDialog.Builder(activity)
            .setMessage(message)
            .setCancelable(cancellable)
            .setPositiveButton(button) { _, _ -> action() }
        if (showIcon) {
            builder.setView(ImageView(activity).apply { setImageResource(iconRes); this.scaleType = scaleType })
        }
        builder.show()
    }
}
