package app.layers

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A layer that draws only what its modifier gives it (size, clip, background), under content
 * that is laid over it in the same Box.
 */
@Composable
fun BackgroundLayer(modifier: Modifier = Modifier) {
    Box(modifier = modifier)
}
