/*
 * Holds one image's upload state; the local Uri and the resulting URL are nullable.
 */
package app.journal

import android.net.Uri

data class ImageUploadModel (
    val id: String,
    val imageUri: Uri?
    , val progress: Float
    , val status: UploadStatus
    , val imageUploadUrl: String?
)
