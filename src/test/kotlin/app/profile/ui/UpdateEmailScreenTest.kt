/*
 * Drives UpdateEmailScreen through mutable states for the typed value and the selected country,
 * and checks which wording it shows for each combination. It then taps the country-code text and
 * the reset action and checks the recorded callbacks. The wordings are read by raw resource ids.
 */
package app.profile.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.Iso
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Password reset by e-mail or number: the number wording outside India, the country code opens the picker, reset is sent. */
@RunWith(RobolectricTestRunner::class)
class UpdateEmailScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aNumberOutsideIndiaGetsTheNumberWordingAndTheCodeOpensThePicker() {
        // CountryData is built positionally; here the dial code is "+91" and the allowed number
        // length is 10.
        val india = CountryData("India (+91)", "India", "Asia", emptyMap(), Iso("IN", "IND", "356"), listOf("+91"), "", "", listOf(10))
        // Copied from india with only name, iso and dial code changed, so the two countries differ
        // only in those fields.
        val uk = india.copy(name = "United Kingdom (+44)", iso = Iso("GB", "GBR", "826"), phone = listOf("+44"))
        // Both values live in Compose state, so the assignments below recompose the screen in
        // place.
        val field = mutableStateOf(TextFieldValue("7911123456"))
        val country = mutableStateOf(uk)
        val next = mutableListOf<Boolean>()
        var resets = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The ninth lambda records each Boolean it gets in next; the last counts the reset
            // requests.
            UpdateEmailScreen(field.value, "", false, TextFieldValue(""), listOf(india, uk), country.value, {}, {}, { next += it },
                {}, {}, {}, { resets++ })
        }
        val numberWording = activity.getString(2132019556)
        val emailWording = activity.getString(2132019378)
        // Digits with the UK selected show the number wording.
        rule.onNodeWithText(numberWording).assertExists()
        // The same digits with India selected show the e-mail wording instead.
        country.value = india
        rule.onNodeWithText(emailWording).assertExists()
        country.value = uk
        // An e-mail address with the UK selected also shows the e-mail wording.
        field.value = TextFieldValue("me@example.com")
        rule.onNodeWithText(emailWording).assertExists()
        // Matched as a substring because "+44" is only part of the node's text; this tap is what
        // puts true into next.
        rule.onNodeWithText("+44", substring = true).performClick()
        rule.onNodeWithText(activity.getString(2132017713)).performClick()
        rule.waitForIdle()
        assertEquals(listOf(true), next)
        assertEquals(1, resets)
    }
}
