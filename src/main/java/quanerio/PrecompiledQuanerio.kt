package quanerio

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.unit.Dp

// The insights placeholder in the compiled form (explicit composer) its restart lambdas call.

fun LoadingPlaceholder(height: Dp, composer: Composer, changed: Int) =
    callComposable(composer) { LoadingPlaceholder(height) }

// The null-state card in the compiled form; bit 3 of defaults takes the default addButtonText,
// bit 5 the default showAddButton.
internal fun NullStateView(
    nullStateImage: androidx.compose.ui.graphics.painter.Painter,
    imageSize: Dp,
    nullStateText: String,
    addButtonText: androidx.compose.ui.text.AnnotatedString?,
    addButtonTextCompserContentDescription: String?,
    showAddButton: Boolean,
    onAddClick: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = callComposable(composer) {
    NullStateView(
        nullStateImage = nullStateImage,
        imageSize = imageSize,
        nullStateText = nullStateText,
        addButtonText = if (defaults and 8 != 0) null else addButtonText,
        addButtonTextCompserContentDescription = addButtonTextCompserContentDescription,
        showAddButton = if (defaults and 32 != 0) false else showAddButton,
        onAddClick = onAddClick,
    )
}
