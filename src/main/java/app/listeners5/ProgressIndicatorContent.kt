/*
 * Holds one reusable composable that draws the loading-dot overlay in its non-full-screen form,
 * for any content slot.
 */
package app.listeners5

import androidx.compose.runtime.Composable
import app.dialogs.LoadingDotOverlay

object ProgressIndicatorContent {
    val progressIndicatorContent = ProgressIndicatorLambda.composable
    object ProgressIndicatorLambda {
        val composable: @Composable () -> Unit = {
            LoadingDotOverlay.renderLoadingDotOverlay(isFullScreen = false)
        }
    }
}
