/*
 * Log message supplier giving a fixed prefix for the field-existence check.
 */
package database

object FieldExistsLog : () -> String {
    override fun invoke(): String {
        return "Core_DatabaseUtils isFieldExists() : "
    }
}
