package encoding

import android.util.Base64

/** Base64 text of the session store's encrypted values, on one line without padding breaks. */
object Base64Codec {
    const val flags: Int = Base64.NO_WRAP

    fun encode(flags: Int, data: ByteArray): String = Base64.encodeToString(data, flags)

    /** Throws IllegalArgumentException when [input] is not Base64. */
    fun decode(flags: Int, input: String): ByteArray = Base64.decode(input, flags)
}
