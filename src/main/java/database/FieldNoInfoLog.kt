/*
 * Log message supplier for a field-existence check that found no table info.
 */
package database

object FieldNoInfoLog : () -> String {
    override fun invoke(): String {
        return "Core_DatabaseUtils isFieldExists() : No info found for table."
    }
}
