/*
 * Supplies log text lazily, choosing the message by kind.
 */
package database

internal class BaseDaoBulkLog(private val owner: Any, private val kind: Int) : () -> String {
    override fun invoke(): String {
        when (kind) {
            0 -> {
                owner as BaseDao
                return "Core_BaseDao bulkInsert() : "
            }

            else -> {
                // Any kind other than 0 needs a DatabaseHelper owner, or the cast throws
                // ClassCastException.
                val helper = owner as DatabaseHelper
                return "${helper.tag} createTestInAppBatchDataTable() : "
            }
        }
    }
}
