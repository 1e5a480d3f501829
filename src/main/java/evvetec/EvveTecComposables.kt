/*
 * Holds a composable lambda that draws a zero-height Box, content that takes up no vertical space.
 */
package evvetec

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object EvveTecComposables {

    val EmptyScreenContent = @Composable {
        Box(modifier = Modifier.height(0.dp))
    }
}
