/*
 * Builds a shortcut card's content from a title, a subtitle, a click handler and the card's
 * action, composes it in a Column and taps its button. The handler receives the action and runs
 * it. The recorded order, click then action, shows that the button hands the action to the handler
 * rather than running it directly.
 */
package app.dashboard.callbacks

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A dashboard shortcut card: title, subtitle and a button that hands the card's action to the click handler. */
@RunWith(RobolectricTestRunner::class)
class ShortcutCardContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theButtonPassesTheCardActionToTheClickHandler() {
        val events = mutableListOf<String>()
        // The card names the JVM function interface, as its compiled callers do.
        val onClick = object : kotlin.jvm.functions.Function1<() -> Unit, Unit> {
            override fun invoke(action: () -> Unit) { events += "click"; action() }
        }
        val content = ShortcutCardContent("Breathe", "Two minutes", onClick, { events += "action" })
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The content is called with the Column scope, the current composer and 0, as its JVM
            // signature takes them.
            Column { content(this, currentComposer, 0) }
        }
        rule.onNodeWithText("Breathe").assertExists()
        rule.onNodeWithText("Two minutes").assertExists()
        // The button's label is fixed text that the card supplies itself rather than taking from
        // the arguments.
        rule.onNodeWithText("SHORTCUT CARD CONTENT BUTTON TEXT").performClick()
        assertEquals(listOf("click", "action"), events)
    }
}
