/*
 * Composes showPopup in a Robolectric ComponentActivity, with the pronoun state held in a
 * mutableStateOf that the test owns. It then drives the popup with Compose test finders. Each
 * callback writes to a local that is checked at the end: picked collects chip choices, details
 * takes every PronounDetails change, and dismissed counts closes.
 */
package app.dialog

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PronounDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The pronoun picker: a chip picks a pronoun; "Other" asks for one, ADD with nothing typed shows the error, typing clears it. */
@RunWith(RobolectricTestRunner::class)
class GenderPopupTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs whatever is still queued on the main looper after the test, so no posted Compose work
     * is carried into a later test.
     */
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun otherAsksForAPronounAndAddWithNothingTypedShowsTheError() {
        val picked = mutableListOf<String>()
        var dismissed = 0
        // Other is selected from the start, and its field label is still found after the They/them
        // chip is tapped.
        val details = mutableStateOf(PronounDetails(selectedPronoun = "Other"))
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            showPopup("Pronouns", arrayListOf("She/her", "They/them", "Other"), pronounDetails = details.value,
                onPronounDetailsChange = { details.value = it }, onPronounInput = { picked += it }, onDismiss = { dismissed++ },
                genderSelected = false)
        }
        // A chip tap is reported through onPronounInput; the final assert shows it is the only
        // value reported.
        rule.onNodeWithText("They/them").performClick()
        rule.onNodeWithText("Other please specify *").assertExists()
        rule.onNodeWithText("ADD").performClick()
        rule.onNodeWithText("Max 16 characters").assertExists()
        // Typed text goes through onPronounDetailsChange into details, so the recomposed popup
        // drops the error and the asterisk from the label.
        rule.onNode(hasSetTextAction()).performTextInput("xe")
        rule.onNodeWithText("Max 16 characters").assertDoesNotExist()
        rule.onNodeWithText("Other please specify").assertExists()
        rule.onNodeWithContentDescription("Close").performClick()
        // Lets recomposition and callbacks settle before the plain JUnit asserts read the locals.
        rule.waitForIdle()
        assertEquals(listOf("They/them"), picked)
        assertEquals("xe", details.value.otherPronoun.text)
        assertEquals(1, dismissed)
    }
}
