package app.visibility.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.visibility.VisibilityAction

/** The shared content slots of [AnimatedActionContent]. */
object AnimatedActionSlots {
    /** The action as a text button with its label; a click runs the action. */
    val content: @Composable (VisibilityAction) -> Unit = { action ->
        TextButton(onClick = action.onAction) {
            Text(action.label)
        }
    }
}
