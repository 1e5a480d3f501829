/*
 * Builds MenuActionsContent for a journal summary model and composes it by invoking it with
 * currentComposer. Its action lambdas each append a tag to events, so each test can check which
 * actions reached the screen and in what order. One test covers a regular note and its menu; the
 * other covers a thought record's sections.
 */
package app.journal.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.dashboard.course.CalendarUtils
import app.journal.JournalEntrySummaryModel
import app.journal.JournalEntrySummaryModel.JournalRegularSummaryModel
import app.journal.JournalEntrySummaryModel.JournalThoughtSummaryModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A journal entry's detail screen, as the entry rows compose it (MenuActionsContent in compiled form). */
@RunWith(RobolectricTestRunner::class)
class EventEditContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * JUnit makes a new instance per test method, so each test starts with an empty list.
     */
    private val events = mutableListOf<String>()
    private val calendar = CalendarUtils()
    /**
     * The same instant fills both timestamp fields of each model; the date row is matched against
     * CalendarUtils.formatDate of it.
     */
    private val day = 1767225600000L // 2026-01-01

    private fun show(model: JournalEntrySummaryModel) {
        val content = MenuActionsContent(
            PaddingValues(), model, calendar, false,
            { events += "edit" }, { events += "delete" }, { events += "dismiss" }, { events += "confirm" },
            { events += "favourite" }, { events += "back" }, 0,
        )
        // The content is composed as part of setContent by invoking it with currentComposer and 0.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { content(currentComposer, 0) }
    }

    @Test
    fun aNoteShowsItsTextAndItsMenuLeadsToEditAndToTheDeleteDialog() {
        show(JournalRegularSummaryModel("e1", day, false, day, "Walk", "By the sea", emptyList(), "doc1"))
        rule.onNodeWithText("Walk").assertExists()
        rule.onNodeWithText("By the sea").assertExists()
        rule.onNodeWithText(calendar.formatDate(day)).assertExists()
        // The favourite control reports at once, and Edit is not composed until the More info icon
        // opens the menu.
        rule.onNodeWithContentDescription("Set favourite").performClick()
        rule.onNodeWithText("Edit").assertDoesNotExist()
        rule.onNodeWithContentDescription("More info icon").performClick()
        rule.onNodeWithText("Edit").performClick()
        // Delete opens a confirmation titled by the text checked next; Cancel fires dismiss and
        // closes it, so confirm is never recorded.
        rule.onNodeWithContentDescription("Delete icon").performClick()
        rule.onNodeWithText("Delete journal entry title").assertExists()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Delete journal entry title").assertDoesNotExist()
        assertEquals(listOf("favourite", "edit", "delete", "dismiss"), events)
    }

    @Test
    fun aThoughtRecordShowsItsSituationFeelingsAndThoughts() {
        // A favourite thought record shows the Un-favourite description, and its situation, each
        // feeling and the thought appear as separate text nodes.
        show(JournalThoughtSummaryModel("e2", day, true, day, "Late train", emptyList(), listOf("Anxious", "Tired"),
            "I will be fired", emptyList(), emptyList(), "doc2"))
        rule.onNodeWithContentDescription("Un-favourite").assertExists()
        rule.onNodeWithText("My Situation").assertExists()
        rule.onNodeWithText("Late train").assertExists()
        rule.onNodeWithText("Tired").assertExists()
        rule.onNodeWithText("I will be fired").assertExists()
    }
}
