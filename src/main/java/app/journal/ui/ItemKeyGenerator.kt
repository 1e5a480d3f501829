package app.journal.ui

import app.journal.JournalThoughtDataModel

/**
 * Keys of the thought record list's rows: a thinking style is keyed by its id, so its row keeps
 * its state when the list reorders; any other row by its index.
 */
class ItemKeyGenerator : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any =
        (item as? JournalThoughtDataModel)?.id ?: index
}
