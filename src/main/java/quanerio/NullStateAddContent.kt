/*
 * Wraps NullStateView in a composable function object whose constructor fixes its arguments, so
 * each composition redraws the same empty state with the same add action.
 */
package quanerio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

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
            nullStateImage = nullStateImage,
            imageSize = imageSize.dp,
            nullStateText = nullStateText,
            addButtonText = AnnotatedString(addButtonText),
            addButtonTextCompserContentDescription = addButtonText,
            showAddButton = showAddButton,
            onAddClick = onAddClick
        )
    }
}
