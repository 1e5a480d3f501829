package app.profile.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.profile.components.ProgressLoader

/**
 * A profile form screen: the toolbar with [title] and a back arrow running [onBack], the [content]
 * filling the space between, and the save/cancel buttons at the foot ([onPrimaryClick] saves,
 * [onSecondaryClick] cancels). While [isLoading] the save button is disabled and a spinner lies
 * over the screen.
 */
@Composable
fun ComposeSection(
    onBack: () -> Unit,
    title: String,
    isLoading: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ToFMRScreen(title, onBackPressed = onBack)
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                content()
            }
            ProfileActionButtons(!isLoading, onPrimaryClick = onPrimaryClick, onSecondaryClick = onSecondaryClick)
        }
        if (isLoading) {
            ProgressLoader()
        }
    }
}
