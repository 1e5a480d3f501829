/*
 * Composes the benefits content on a tall Robolectric screen so that all four benefits and the
 * button fit without scrolling. It checks the expiry line, the fourth benefit's text and icon, and
 * that one tap on the upper-cased premium button calls the callback exactly once.
 */
package app.callbacks2

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dorrino.b2b.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The plan-benefits selling page as the expiry selling screen composes it: four benefits, the expiry date, and the premium button. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BenefitsScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Idles the main looper after each test so that work posted by the composition finishes before
     * the test ends.
     */
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun benefitsAndExpiryShownAndThePremiumButtonCallsBack() {
        var taps = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Calls benefitsContent directly, passing the current composer and 0 for its changed
        // flags, as its JVM signature takes them.
        activity.setContent { BenefitsScreen.benefitsContent("12 Jan 2027", { taps++ }, currentComposer, 0) }
        // The expiry line is a string resource followed by a space and the date that was passed
        // in.
        rule.onNodeWithText(activity.getString(2132019848) + " 12 Jan 2027").assertExists()
        rule.onNodeWithText(activity.getString(R.string.acb_item_4)).assertExists()
        rule.onNodeWithContentDescription("Benefits icon 4").assertExists()
        // The button shows its label upper-cased, so the lookup upper-cases the resource too.
        rule.onNodeWithText(activity.getString(R.string.continue_on_premium).uppercase()).performClick()
        rule.waitForIdle()
        assertEquals(1, taps)
    }
}
