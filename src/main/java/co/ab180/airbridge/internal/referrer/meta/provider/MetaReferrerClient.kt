package co.ab180.airbridge.internal.referrer.meta.provider

import android.content.Context
import android.net.Uri

/**
 * Reads Meta's install referrer for a Facebook app id from the content provider of the installed
 * Facebook app. With no such app, or no row for the id, every field is null; a provider that
 * refuses the query throws.
 */
internal class MetaReferrerClient(private val context: Context, private val facebookAppId: String) {

    data class Result(val installReferrer: String?, val referrerClickTime: Long?, val installBeginTime: Long?)

    fun fetch(): Result {
        val uri = Uri.parse("content://com.facebook.katana.provider.InstallReferrerProvider/$facebookAppId")
        context.contentResolver.query(
            uri,
            arrayOf("install_referrer", "is_ct", "actual_timestamp"),
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val referrerIndex = cursor.getColumnIndex("install_referrer")
                val timestampIndex = cursor.getColumnIndex("actual_timestamp")
                return Result(
                    if (referrerIndex >= 0) cursor.getString(referrerIndex) else null,
                    if (timestampIndex >= 0) cursor.getLong(timestampIndex) else null,
                    null
                )
            }
        }
        return Result(null, null, null)
    }
}
