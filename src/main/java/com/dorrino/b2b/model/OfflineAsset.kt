package com.dorrino.b2b.model

import androidx.annotation.Keep

/**
 * An audio or video file kept for offline use, stored in ApplicationPersistence's offline asset list.
 * downloadedBits holds the byte offset of a partial download to resume from, -1 when there is none;
 * originalFileSize the full size of that download.
 */
@Keep
data class OfflineAsset(
    var course: String,
    var type: String,
    var fileUrl: String
) {
    var downloaded: Boolean = false
    var downloading: Boolean = false
    var downloadedBits: Int = -1
    var originalFileSize: Int = -1
}
