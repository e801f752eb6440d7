/*
 * An ItemTouchHelper callback that refuses every drag, since onMove returns false, and hands each
 * swipe to onSwipe with the holder, the direction and the adapter position read at swipe time.
 * While drawing and on release it moves or resets only the foregroundView of the row, whose root
 * must be a SwipeableView, so the rest of the row stays in place and shows behind it.
 */
package adapters

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import views.SwipeableView

/**
 * Reports a swiped row with its position; only the row's foreground moves, uncovering its
 * background.
 */
class HistorySwipeCallback(
    dragDirs: Int,
    swipeDirs: Int,
    private val onSwipe: (viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) -> Unit
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipe(viewHolder, direction, viewHolder.adapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val foreground = (viewHolder.itemView as SwipeableView).foregroundView
        getDefaultUIUtil().onDraw(c, recyclerView, foreground, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        getDefaultUIUtil().clearView((viewHolder.itemView as SwipeableView).foregroundView)
    }
}
