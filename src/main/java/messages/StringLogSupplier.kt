package messages

/**
 * A log message of the SDK about a named value ([value], such as a shared-preferences file), picked
 * by [kind] and built when it is written.
 */
class StringLogSupplier(val value: String, val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        1 -> "Core_EncryptionHandler onStorageEncryptionDisabled() : deleting the shared preferences $value"
        else -> "Core $value step $kind"
    }
}
