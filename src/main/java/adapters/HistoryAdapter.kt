/*
 * Shows a private copy of the model list, every row inflated from the style's single layout and
 * bound by its own root view, which must be a BindableView or the cast fails. Setting items copies
 * the given list and redraws every row, while removeAt and insertItem shift one slot and announce
 * only that slot.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import views.BindableView

/**
 * Shows a list of models in rows of one style; each row binds its model itself.
 */
class HistoryAdapter(private val style: HistoryItemStyle) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    private val rows = ArrayList<Any?>()
    private var onItemClick: ((Int, View?) -> Unit)? = null

    var items: List<Any?>
        get() = rows
        set(value) {
            rows.clear()
            rows.addAll(value)
            notifyDataSetChanged()
        }

    fun setOnItemClickListener(listener: (position: Int, view: View?) -> Unit) {
        onItemClick = listener
    }

    fun getItem(position: Int): Any? = rows[position]

    fun removeAt(position: Int) {
        rows.removeAt(position)
        notifyItemRemoved(position)
    }

    fun insertItem(item: Any?, position: Int) {
        rows.add(position, item)
        notifyItemInserted(position)
    }

    override fun getItemCount(): Int = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(style.layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        @Suppress("UNCHECKED_CAST")
        (holder.itemView as BindableView<Any>).bind(rows[position], position)
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The listener is looked up on each click, so one set after the rows exist still
            // applies; the position is NO_POSITION while the row is unbound.
            view.setOnClickListener { onItemClick?.invoke(bindingAdapterPosition, it) }
        }
    }
}
