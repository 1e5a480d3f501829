/*
 * Calls a two-Int callback with the received value first and the bound index second.
 */
package app.journal.ui

class ValueForwarder(
    val callback: (Int, Int) -> Unit,
    val index: Int,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        callback.invoke(value, index)
    }
}
