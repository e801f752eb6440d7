package adapters

/**
 * The row layout a HistoryAdapter inflates; its root must be a views.BindableView.
 */
class HistoryItemStyle(val layoutId: Int)
