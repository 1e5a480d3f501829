/*
 * Describes an image upload by screen slug, id, data key and optional bitmap bytes; equals and
 * hashCode are overridden because generated data-class members compare arrays by reference,
 * whereas these compare bytes by content.
 */
package com.dorrino.b2b.components.bririRia.data

data class NewDynamicActivityImageUploadModel(
    val screenSlug: String,
    val screenId: String,
    val screenDataKey: String,
    val bitmapByteArray: ByteArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NewDynamicActivityImageUploadModel

        if (screenSlug != other.screenSlug) return false
        if (screenId != other.screenId) return false
        if (screenDataKey != other.screenDataKey) return false
        // The nullable contentEquals treats two null arrays as equal.
        if (!bitmapByteArray.contentEquals(other.bitmapByteArray)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = screenSlug.hashCode()
        result = 31 * result + screenId.hashCode()
        result = 31 * result + screenDataKey.hashCode()
        // A null array hashes to 0, consistent with equals.
        result = 31 * result + bitmapByteArray.contentHashCode()
        return result
    }
}
