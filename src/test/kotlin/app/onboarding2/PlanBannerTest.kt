/*
 * Renders the composable returned by PlanBannerContent with four body pieces and the flag false.
 * It reads the body's annotated text from semantics, collects the runs styled bold and expects the
 * second and fourth pieces, so with false the bold turns start at the second piece. The policy
 * link and the plan button are then clicked, and their callbacks are checked in order.
 */
package app.onboarding2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.font.FontWeight
import com.dorrino.b2b.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The onboarding plan banner: body lines bold by turns (from the first or the second), the policy link and "get plan". */
@RunWith(RobolectricTestRunner::class)
class PlanBannerTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun boldAlternatesAndBothActionsAnswer() {
        val calls = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // PlanBannerContent returns a function of PaddingValues, which is invoked here with
            // zero padding.
            PlanBannerContent({ calls += "plan" }, { calls += "policy" }, listOf("Your plan ", "12 sessions", " with ", "a coach"), false)
                .invoke(PaddingValues())
        }
        // The pieces are joined with no separator, so their own spaces form this single string.
        // The Text property holds a list of annotated strings, and the first one is the body.
        val body = rule.onNodeWithText("Your plan 12 sessions with a coach").fetchSemanticsNode()
            .config.getOrNull(SemanticsProperties.Text)!!.first()
        // Each bold span's start and end index back into the text. For example, "Your plan " is 10
        // characters long, so "12 sessions" spans from 10 to 21.
        assertEquals(listOf("12 sessions", "a coach"),
            body.spanStyles.filter { it.item.fontWeight == FontWeight.Bold }.map { body.text.substring(it.start, it.end) })
        rule.onNodeWithContentDescription("View policy").performClick()
        // The button's label appears upper-cased with English rules, so the string resource is
        // uppercased the same way.
        rule.onNodeWithText(activity.getString(R.string.get_plan).uppercase(Locale.ENGLISH)).performClick()
        // Lets both click handlers run before the order is asserted.
        rule.waitForIdle()
        assertEquals(listOf("policy", "plan"), calls)
    }
}
