/*
 * Shows one entry of an image-upload list as an upload field, passing through its URI, uploaded
 * URL, progress and status.
 */
package app.journal.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.journal.ImageUploadModel
import app.ui.actions.ImageUploadField

@Composable
fun LazyItemScope.CarouselItemContent(
    items: List<ImageUploadModel>,
    index: Int,
    onClose: () -> Unit,
    onItemClick: (ImageUploadModel) -> Unit,
    onLinkClick: (ImageUploadModel) -> Unit,
) {
    val item = items[index]
    // Delete taps reach onItemClick and retry taps reach onLinkClick, each with this item.
    ImageUploadField(
        item.imageUri,
        item.imageUploadUrl,
        item.progress,
        item.status,
        onDeleteClick = { onItemClick(item) },
        onRetryClick = { onLinkClick(item) },
    )
}
