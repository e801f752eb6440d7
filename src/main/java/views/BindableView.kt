package views

/**
 * A list row that shows one model.
 */
interface BindableView<T> {
    fun bind2(model: T?, index: Int)
}
