package app.ui.outline

import androidx.compose.runtime.Composer

/** Node steps of a layout emitted in compiled form. */
object NodeOutline {
    /**
     * Remembers the composite key hash [hash] and hands [value] to the node being emitted through
     * [block] (the node's SetCompositeKeyHash), as a layout does when the hash is new.
     */
    @JvmStatic
    fun <T> setKeyHash(hash: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block)
    }
}
