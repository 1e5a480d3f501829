package app.journal.ui

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.journal.ImageUploadModel
import app.journal.UploadStatus
import app.ui.actions.ImageUploadField

/**
 * One image of the journal entry's upload row. A tap on the image opens it through [onImageClick]
 * once it has a picked file; a failed upload is tapped to ask for the upload again through
 * [onImageUploadRequest]. An item without a file or url is the row's add slot and runs
 * [onAddImageClick].
 */
@Composable
fun ImageUploadItem(
    imageUpload: ImageUploadModel,
    onAddImageClick: (() -> Unit)?,
    onImageClick: ((Uri) -> Unit)?,
    onImageUploadRequest: (Uri) -> Unit,
) {
    val uri = imageUpload.imageUri
    val isAddSlot = uri == null && imageUpload.imageUploadUrl.isNullOrEmpty()
    Box(
        modifier = Modifier.clickable {
            if (isAddSlot) {
                onAddImageClick?.invoke()
            } else if (uri != null && imageUpload.status != UploadStatus.FAILURE) {
                onImageClick?.invoke(uri)
            }
        },
    ) {
        ImageUploadField(
            uri,
            imageUpload.imageUploadUrl,
            imageUpload.progress,
            imageUpload.status,
            isDeletable = false,
            onRetryClick = { uri?.let(onImageUploadRequest) },
        )
    }
}
