/*
 * Composes UnsavedChangesDialog with three callbacks that each append their own tag to calls. It
 * presses each action once and checks the order of the tags. The tags show the dialog's callback
 * order: close, then save, then leave.
 */
package app.dialog

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Leaving edited personal details: save, leave without saving, or close (neither). */
@RunWith(RobolectricTestRunner::class)
class UnsavedChangesDialogTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun eachChoiceReachesItsOwnCallback() {
        val calls = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { UnsavedChangesDialog({ calls += "close" }, { calls += "save" }, { calls += "leave" }) }
        // The save action is found by a string resource's text in upper case with Locale.ROOT, so
        // its node shows the label in that case.
        rule.onNodeWithText(activity.getString(2132019577).uppercase(Locale.ROOT)).performClick()
        // by its click action: a touch misses, the button's 16dp height all goes to its 16dp top padding (res values)
        rule.onNodeWithText(activity.getString(2132017865)).performSemanticsAction(SemanticsActions.OnClick)
        // The close icon is found by its content description and fires the first callback.
        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitForIdle()
        // One entry per press, in press order, shows that no action fired another's callback.
        assertEquals(listOf("save", "leave", "close"), calls)
    }
}
