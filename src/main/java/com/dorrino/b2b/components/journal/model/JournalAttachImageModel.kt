package com.dorrino.b2b.components.journal.model

import android.net.Uri
import com.google.firebase.storage.StorageReference

/**
 * An image attached to a journal entry: the picked file (imageUri) while it is new, its upload
 * state, and once uploaded (or read back from a stored entry) its download URL and storage place.
 */
class JournalAttachImageModel(
    val imageUri: Uri? = null,
    imageResponse: ImageResponse = ImageResponse.Pending,
    imageUrl: String = "",
    storageReference: StorageReference? = null
) {
    var imageUploadStatus: ImageResponse = imageResponse
    var imageUploadedURL: String = imageUrl
    var storageRef: StorageReference? = storageReference

    /** The picked picture's address as text, or null when none was picked. */
    val imageLink: String? get() = imageUri?.toString()
}
