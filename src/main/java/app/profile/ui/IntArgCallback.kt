/*
 * Adapts an (Int) -> Unit handler into a no-argument callback bound to one index.
 */
package app.profile.ui

class IntArgCallback(
    val index: Int,
    val onSelected: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSelected(index)
    }
}
