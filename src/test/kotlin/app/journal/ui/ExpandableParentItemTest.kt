/*
 * Composes ExpandableParentItem for a Feelings group with two chips, Calm checked and Tired not.
 * It records the parent and chip callbacks in events. One test opens the group and taps both a
 * chip and the header; the other checks a closed, unselected group.
 */
package app.journal.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.journal.ChipItem
import app.journal.JournalChipParentModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A journal entry's tag group: tapping a chip of an open group reports its position; a closed group shows no chips. */
@RunWith(RobolectricTestRunner::class)
class ExpandableParentItemTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val events = mutableListOf<String>()

    private fun show(expanded: Boolean, selected: Boolean) {
        // selected and expanded fill the model's second and third arguments; they set the header's
        // selection description and whether chips are composed.
        val model = JournalChipParentModel("Feelings", selected, expanded, arrayListOf(ChipItem("Calm", true), ChipItem("Tired", false)))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { ExpandableParentItem(model, { events += "parent" }) { events += "chip $it" } }
    }

    @Test
    fun anOpenGroupReportsTheTappedChipsPosition() {
        show(expanded = true, selected = true)
        rule.onNodeWithContentDescription("item selected").assertExists()
        // Tired is the second chip, so the chip callback receives 1: positions count from 0.
        rule.onNodeWithText("Tired").performClick()
        // Tapping the header text fires the parent callback, recorded after the chip's.
        rule.onNodeWithText("Feelings").performClick()
        assertEquals(listOf("chip 1", "parent"), events)
    }

    @Test
    fun aClosedGroupShowsOnlyItsHeader() {
        show(expanded = false, selected = false)
        rule.onNodeWithContentDescription("item not selected").assertExists()
        // Calm is absent while the group is closed, even though it is checked in the model.
        rule.onNodeWithText("Calm").assertDoesNotExist()
    }
}
