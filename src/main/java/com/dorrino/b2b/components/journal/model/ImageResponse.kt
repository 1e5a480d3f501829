package com.dorrino.b2b.components.journal.model

import com.google.firebase.storage.StorageReference

/**
 * The state of one image upload as the upload code reports it to the screens: waiting, started,
 * in progress (percent of bytes sent), done (download URL and where the file is stored), failed
 * (a message, empty when the cause gave none) or cancelled.
 */
sealed class ImageResponse {
    object Pending : ImageResponse()
    object UploadingStarted : ImageResponse()
    data class Uploading(val progress: Double) : ImageResponse()
    data class Success(val imageUrl: String = "", val storageRef: StorageReference? = null) : ImageResponse()
    data class Failure(val message: String) : ImageResponse()
    object Cancelled : ImageResponse()
}
