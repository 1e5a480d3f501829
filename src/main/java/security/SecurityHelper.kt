package security

import android.util.Base64
import com.moengage.core.internal.exception.CryptographyFailedException
import crypto.CipherAlgorithm
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts and decrypts payload text with a raw key ([data], the decoded key bytes). The result of
 * [encrypt] is Base64 text of the 12-byte IV followed by the ciphertext; [decrypt] reads that form.
 * Any cipher failure is thrown as [CryptographyFailedException].
 */
object SecurityHelper {
    private const val IV_LENGTH = 12
    private const val TAG_LENGTH_BITS = 128

    fun encrypt(algorithm: CipherAlgorithm = CipherAlgorithm.AES_256_GCM, data: ByteArray, body: String): String {
        try {
            val cipher = Cipher.getInstance(algorithm.transformation)
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(data, "AES"))
            val sealed = cipher.iv + cipher.doFinal(body.toByteArray(Charsets.UTF_8))
            return Base64.encodeToString(sealed, Base64.NO_WRAP)
        } catch (e: Exception) {
            throw CryptographyFailedException("Encryption failed: ${e.message}")
        }
    }

    fun decrypt(payload: String, data: ByteArray, algorithm: CipherAlgorithm = CipherAlgorithm.AES_256_GCM): String {
        try {
            val sealed = Base64.decode(payload, Base64.DEFAULT)
            val cipher = Cipher.getInstance(algorithm.transformation)
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(data, "AES"),
                GCMParameterSpec(TAG_LENGTH_BITS, sealed, 0, IV_LENGTH)
            )
            val plain = cipher.doFinal(sealed, IV_LENGTH, sealed.size - IV_LENGTH)
            return String(plain, Charsets.UTF_8)
        } catch (e: Exception) {
            throw CryptographyFailedException("Decryption failed: ${e.message}")
        }
    }
}
