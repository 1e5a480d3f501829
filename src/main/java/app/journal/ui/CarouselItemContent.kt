package app.journal.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.journal.state.JournalImageItem
import app.ui.actions.ImageUploadField

@Composable
fun LazyItemScope.CarouselItemContent(
    items: List<JournalImageItem>,
    index: Int,
    onClose: () -> Unit,
    onItemClick: (JournalImageItem) -> Unit,
    onLinkClick: (JournalImageItem) -> Unit,
) {
    // Each callback receives this item, so handlers need not look it up by index.
    val item = items[index]
    ImageUploadField(
        item.uri,
        item.title,
        item.progress,
        item.state,
        onEvent = { onItemClick(item) },
        content = { onLinkClick(item) },
        onClose = { onClose() },
    )
}
