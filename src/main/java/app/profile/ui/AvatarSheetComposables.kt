/*
 * Holds one composable lambda that renders an empty Box of zero size, so it occupies no layout
 * space.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object AvatarSheetComposables {
    val sheetLambda: @Composable () -> Unit = {
        Box(modifier = Modifier.size(0.dp))
    }
}
