/*
 * Centres a spinner of the given color in all the space its parent allows.
 */
package app.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A spinner in [color], centred in the space it is given. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier, color: Color) {
    // fillMaxSize comes after the caller's modifier, so the box fills whatever bounds that
    // modifier leaves.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = color)
    }
}
