package app.recycler

/** Whatever [app.listeners4.ActionFocusListener] notifies, outside mode 0, when its view gains focus. */
interface FocusHolder {
    val onFocusGained: () -> Unit
}
