/*
 * Binds a fixed index to an (Int) callback so it can be run without arguments.
 */
package app.journal.ui

class IndexedCallback(
    val callback: (Int) -> Unit,
    val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        callback.invoke(index)
    }
}
