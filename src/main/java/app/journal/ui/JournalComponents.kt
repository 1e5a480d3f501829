package app.journal.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import components.IconTextButton
import components.PrimaryButton

/**
 * An action a journal screen offers as a button: its [label], an optional [icon] drawn before it
 * (0 for none) and what a tap runs ([onClick]).
 */
data class JournalActionItem(
    val label: String,
    val icon: Int = 0,
    val onClick: JournalComponents.Callback,
)

/** Small pieces the journal screens share. */
object JournalComponents {

    /** A tap handler with no arguments (ActionDispatcher2 kind 1 runs one). */
    fun interface Callback {
        fun invoke()
    }

    /**
     * The journal's action button in the compiled form its content lambda calls: as wide as its
     * parent, with [item]'s icon when it has one; a tap runs the item's callback.
     */
    fun ActionButton(item: JournalActionItem, composer: Composer?, changed: Int) = callComposable(composer!!) {
        if (item.icon != 0) {
            IconTextButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { item.onClick.invoke() },
                text = item.label,
                icon = item.icon,
            )
        } else {
            PrimaryButton(widthMatchParent = true, text = item.label, onClick = { item.onClick.invoke() })
        }
    }
}
