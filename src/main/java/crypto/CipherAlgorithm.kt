package crypto

/** Cipher used for payload encryption by [security.SecurityHelper]. */
enum class CipherAlgorithm(val transformation: String) {
    AES_256_GCM("AES/GCM/NoPadding")
}
