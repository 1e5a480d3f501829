package app.visibility.ui

import androidx.compose.runtime.Composable
import app.visibility.VisibilityAction

/** Shows [action] through the given [content] slot. */
@Composable
fun AnimatedActionContent(action: VisibilityAction, content: @Composable (VisibilityAction) -> Unit) {
    content(action)
}
