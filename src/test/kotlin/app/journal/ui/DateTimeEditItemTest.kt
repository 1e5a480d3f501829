/*
 * Composes a DateTimeEditItem inside a LazyColumn and checks the texts it shows and the view model
 * flag behind the date and time picker. The item is called as a function of the lazy item scope,
 * and its picker state lives in the DateTimeViewModel passed to it.
 */
package app.journal.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.journal.viewmodel.DateTimeViewModel
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A journal entry's date row: the entered text and chosen entries show, the date chip opens the date and time picker. */
@RunWith(RobolectricTestRunner::class)
class DateTimeEditItemTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs main-looper work still queued after the test, so posted Compose work is not left for a
     * later test.
     */
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theDateChipOpensThePicker() {
        val viewModel = DateTimeViewModel()
        val item = DateTimeEditItem("Felt calm", arrayListOf("Morning walk"), viewModel, "Today, 9:00")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The item is invoked directly with the item scope, currentComposer and 0.
            LazyColumn { item { item(this, currentComposer, 0) } }
        }
        rule.onNodeWithText("Felt calm").assertExists()
        rule.onNodeWithText("Morning walk").assertExists()
        // The flag starts false, so the true read below comes from the click.
        assertFalse(viewModel.showDateTimePicker.value)
        // Clicking the text passed last to the item sets showDateTimePicker on the shared view
        // model; no dialog content is checked.
        rule.onNodeWithText("Today, 9:00").performClick()
        assertTrue(viewModel.showDateTimePicker.value)
    }
}
