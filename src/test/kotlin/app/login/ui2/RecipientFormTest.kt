/*
 * Renders the composable returned by RecipientFormLambda and keeps the recipient type in a
 * mutableStateOf, so flipping the type later recomposes the same form. Each callback appends a
 * label. The test first checks the phone number shown with its code, typing into the first name
 * field, the consent error text and submit. It then switches to EMAIL and checks that the number
 * loses its code.
 */
package app.login.ui2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.RecipientType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recipient (create-account) form: who it is for, typed names, the consent box error, and submit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class RecipientFormTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun phoneRecipientShownWithItsCodeAndTheFormReportsNamesConsentAndSubmit() {
        val events = mutableListOf<String>()
        val type = mutableStateOf(RecipientType.PHONE)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // Passes number "7700", code "44", the live type, the fields and flags, and the error
            // text so it can be found by text. The returned composable is invoked at once with ().
            RecipientFormLambda("7700", "44", type.value, TextFieldValue(""), "", TextFieldValue(""), "", false, false, false,
                "Please accept the terms", false, { events += "close" }, { events += "first $it" }, { events += "last $it" },
                { events += "box1 $it" }, { events += "box2 $it" }, { events += "box3 $it" }, { events += "terms" }, { events += "link" },
                { events += "submit" })()
        }
        // In PHONE mode the number is shown as "+44 7700." inside a longer text, hence the
        // substring match.
        rule.onNodeWithText("+44 7700.", substring = true).assertExists()
        // More than one node can carry this text, so onFirst takes the first one. The expected
        // "first Ann" ties that node to the first-name callback.
        rule.onAllNodesWithText(activity.getString(2132018514)).onFirst().performTextInput("Ann")
        rule.onNodeWithText("Please accept the terms").assertExists()
        // The submit button shows its label upper-cased.
        rule.onNodeWithText(activity.getString(2132017725).uppercase()).performClick()
        rule.waitForIdle()
        assertEquals(listOf("first Ann", "submit"), events)

        // Changing the state value recomposes the form for an e-mail recipient, with no new
        // setContent needed.
        type.value = RecipientType.EMAIL
        rule.onNodeWithText("7700.", substring = true).assertExists()
        // With EMAIL the number is still shown, but without the "+44 " prefix.
        rule.onNodeWithText("+44 7700.", substring = true).assertDoesNotExist()
        rule.onNodeWithText(activity.getString(2132018517), substring = true).assertExists()
    }
}
