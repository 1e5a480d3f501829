package encryption

/** Whether storage encryption is switched on for an SDK instance; stored by ordinal (0 off, 1 on). */
enum class EncryptionSetting {
    DISABLED,
    ENABLED,
}
