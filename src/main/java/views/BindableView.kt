package views

/**
 * A list row that shows one model.
 */
interface BindableView<T> {
    /**
     * The model may be null; index is the row's position in the list.
     */
    fun bind(model: T?, index: Int)
}
