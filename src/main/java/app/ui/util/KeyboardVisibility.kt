/*
 * Fills the available space, inset by navigation bar and keyboard padding, and reports keyboard
 * visibility changes through onKeyboardToggled while it stays in composition. The effect is keyed
 * on the view's ViewTreeObserver, so a new observer disposes the old listener before a listener is
 * added to the new one.
 */
package app.ui.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalView

@Composable
fun KeyboardVisibilityEffect(onGloballyPositionedCallBack: (LayoutCoordinates) -> Unit, onKeyboardToggled: (Boolean) -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().navigationBarsPadding().imePadding()
    ) {
        // The Spacer fills the padded Box, so the coordinates it reports on each positioning
        // exclude the navigation bar and keyboard areas.
        Spacer(modifier = Modifier.fillMaxSize().onGloballyPositioned { onGloballyPositionedCallBack(it) })
        val view = LocalView.current
        val viewTreeObserver = view.viewTreeObserver
        // Adds a layout listener reporting keyboard visibility; it is removed when the effect is disposed
        @Suppress("UNCHECKED_CAST")
        DisposableEffect(
            viewTreeObserver,
            DynamicScreenCallback(viewTreeObserver, view, onKeyboardToggled, 0) as DisposableEffectScope.() -> DisposableEffectResult
        )
    }
}
