/*
 * Provides two loading views. LoadingScreen fills its space with a solid background and centres
 * LoadingDots in it. OfflineOverlay shows a dialog built by renderLoadingDotOverlay, and
 * allowDismiss sets both the dialog width and the overlay's full-screen flag.
 */
package app.dialogs

import app.callbacks3.DependencyProvider
import app.journal.UtilityServiceFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.res.dimensionResource

@Composable
fun LoadingScreen(
    backgroundColor: Color,
    dotColor: Color,
    provider: DependencyProvider,
) {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(backgroundColor, RectangleShape),
        contentAlignment = Alignment.Center,
    ) {
        LoadingDots(color = dotColor)
    }
}

@Composable
fun OfflineOverlay(
    text: Color,
    subtext: Color,
    allowDismiss: Boolean = false,
    provider: UtilityServiceFactory,
) {
    // The callback is remembered per provider, so a new DependencyProvider is built only when the
    // provider changes.
    val dismiss = remember(provider) { DependencyProvider(provider) }
    // When allowDismiss is true, the platform default width is turned off so the content can span
    // the window; by default it stays on.
    Dialog(
        onDismissRequest = { dismiss() },
        properties = DialogProperties(usePlatformDefaultWidth = !allowDismiss),
    ) {
        // The text colour becomes the overlay background and the subtext colour becomes the dots.
        renderLoadingDotOverlay(backgroundColor = text, dotColor = subtext, isFullScreen = allowDismiss)
    }
}
