package quanerio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/**
 * Wraps the empty-state view as a composable lambda; modifier defaults to the empty Modifier when
 * not given.
 */
class NullStateAddContent(
    private val nullStateImage: Painter,
    private val imageSize: Float,
    private val nullStateText: String,
    private val modifier: Modifier = Modifier,
    private val addButtonText: String,
    private val showAddButton: Boolean,
    private val onAddClick: () -> Unit
):@Composable () -> Unit {
    @Composable
    override fun invoke() {
        NullStateView(
            painterImage = nullStateImage,
            imageSize = imageSize,
            nullStateText = nullStateText,
            modifier = modifier,
            addButtonText = addButtonText,
            showAddButton = showAddButton,
            onAddClick = onAddClick
        )
    }
}
