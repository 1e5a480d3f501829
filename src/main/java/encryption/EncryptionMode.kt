package encryption

/** Whether an SDK instance's storage is kept encrypted; stored by name. */
enum class EncryptionMode {
    NON_ENCRYPTED,
    ENCRYPTED,
}
