package app.journal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * A shape filled with [backgroundColor] (a packed Color value) whose content takes
 * [contentColor]; in the compiled form its callers use.
 */
@Suppress("UNUSED_PARAMETER")
fun ColoredShapeContent(
    modifier: Modifier,
    backgroundColor: Long,
    contentColor: Long,
    shape: Shape,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    CompositionLocalProvider(LocalContentColor provides Color(contentColor.toULong())) {
        Box(modifier.background(Color(backgroundColor.toULong()), shape))
    }
}
