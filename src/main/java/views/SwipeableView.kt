package views

import android.view.View

/**
 * A list row whose foreground moves on a swipe, uncovering the view behind it.
 */
interface SwipeableView {
    /**
     * The view a swipe moves; the views behind it stay in place.
     */
    val foregroundView: View
}
