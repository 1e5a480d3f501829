/*
 * Renders EnterEmailNumberScreen with showFacebookOption set to true in its UI state, yet expects
 * the continue_with_facebook text to be absent while the call support option is shown. The lambdas
 * of interest append labels to one list, so the click order, call then proceed, is asserted at
 * once.
 */
package app.login.ui2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.EnterEmailNumberScreenUiState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sign-in entry screen: the call option takes the Facebook option's place, and proceed reaches its action. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class EnterEmailNumberScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun theCallOptionReplacesFacebookAndProceedReachesItsAction() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val clicks = mutableListOf<String>()
        activity.setContent {
            // Arguments are positional. The label-adding lambdas sit where the screen expects its
            // facebook, proceed, call and sso actions, and every other lambda does nothing.
            EnterEmailNumberScreen(TextFieldValue("a@b.co"), "", true, false,
                EnterEmailNumberScreenUiState(showFacebookOption = true), false, false, TextFieldValue(""), emptyList(), null,
                {}, {}, {}, {}, { clicks += "facebook" }, {}, { clicks += "proceed" }, { clicks += "call" }, {}, { clicks += "sso" },
                {}, {}, {}, {})
        }
        rule.onNodeWithText(activity.getString(R.string.continue_with_facebook)).assertDoesNotExist()
        rule.onNodeWithText(activity.getString(R.string.login_call_support)).performClick()
        // The proceed button's label is shown upper-cased, so the resource text is uppercased
        // before matching.
        rule.onNodeWithText(activity.getString(2132017713).uppercase()).performClick()
        // Lets the click handlers finish before the list is compared.
        rule.waitForIdle()
        assertEquals(listOf("call", "proceed"), clicks)
    }
}
