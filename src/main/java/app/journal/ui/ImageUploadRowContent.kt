package app.journal.ui

import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.journal.ImageUploadModel
import app.journal.UploadStatus
import app.ui.actions.ImageUploadField

/**
 * The image row under the journal entry text: one field per attached image, keyed by its id.
 * Removing an image passes its url to onRemove; a failed upload retries with its uri; a finished
 * one hands over to onUploaded.
 */
class ImageUploadRowContent(
    private val images: SnapshotStateList<ImageUploadModel>,
    private val onUploaded: () -> Unit,
    private val onRemove: (String) -> Unit,
    private val onRetry: (Uri) -> Unit,
    private val changedFlags: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(row: LazyListScope) {
        row.items(images, key = { it.id }) { image ->
            ImageUploadField(
                image.imageUri,
                image.imageUploadUrl,
                image.progress,
                image.status,
                onDeleteClick = { image.imageUploadUrl?.let(onRemove) },
                onRetryClick = {
                    if (image.status == UploadStatus.SUCCESSFUL) onUploaded() else image.imageUri?.let(onRetry)
                },
            )
        }
    }
}
