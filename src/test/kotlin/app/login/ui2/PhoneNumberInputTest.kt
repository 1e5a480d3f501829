/*
 * Builds the field's composable lambda with EmailNumberFieldLambda, invokes it inside setContent
 * and types into its single text field. In phone mode, input containing a letter produces no typed
 * event, so of the two replacements only "9876" reaches the callback. In e-mail mode the text is
 * passed on unchanged.
 */
package app.login.ui2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sign-in screen's e-mail or phone field (EmailNumberFieldLambda in compiled form). */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberInputTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * A fresh list for each test, because JUnit creates a new instance of the class per test
     * method.
     */
    private val events = mutableListOf<String>()

    private fun show(isEmailMode: Boolean) {
        val content = EmailNumberFieldLambda(
            isEmailMode, TextFieldValue(""), "", true, false, TextFieldValue(""), emptyList(), null,
            {}, {}, {}, {}, { events += "typed ${it.text}" }, { events += "submit" }, { events += "back" }, 0, 0, 0,
        )
        // The lambda is called with currentComposer and 0 as the extra arguments its function type
        // takes.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { content(currentComposer, 0) }
    }

    @Test
    fun aPhoneNumberTakesDigitsOnlyAndIsSubmitted() {
        show(isEmailMode = false)
        // The expected list has no event for this input, so in phone mode text containing a letter
        // must not reach the typed callback.
        rule.onNode(hasSetTextAction()).performTextReplacement("98a7")
        rule.onNode(hasSetTextAction()).performTextReplacement("9876")
        // Clicking the node with this text is expected to report submit after the typed digits.
        rule.onNodeWithText("Text 0231").performClick()
        assertEquals(listOf("typed 9876", "submit"), events)
    }

    @Test
    fun anEmailAddressIsPassedOnAsTyped() {
        show(isEmailMode = true)
        rule.onNode(hasSetTextAction()).performTextReplacement("ann@example.com")
        assertEquals(listOf("typed ann@example.com"), events)
    }
}
