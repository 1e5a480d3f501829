/*
 * Renders screenContent from an UpdatePhoneNumberState held in Compose state and watches the save
 * button. The state moves from a verified, unchanged number, to a number that is too short, to the
 * same number unverified. Save must be disabled for the first two and must fire its handler for
 * the third.
 */
package app.profile.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.R
import com.dorrino.b2b.components.login.model.CountryData
import com.dorrino.b2b.components.login.model.Iso
import com.dorrino.b2b.components.profileRevamp.model.UpdatePhoneNumberState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Updating the phone number: save only for a changed (or unverified) number of the country's length. */
@RunWith(RobolectricTestRunner::class)
class UpdatePhoneNumberScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun saveIsOfferedOnlyForAChangedOrUnverifiedNumberOfTheRightLength() {
        // The allowed length list is [5], so a five-digit number is the right length for this
        // country.
        val india = CountryData("India (+91)", "India", "Asia", emptyMap(), Iso("IN", "IND", "356"), listOf("+91"), "", "", listOf(5))
        // The field and the saved number are both "98765" and the number is verified, so nothing
        // has changed.
        val verified = UpdatePhoneNumberState(TextFieldValue("98765"), "98765", india, isPhoneVerified = true, selectedCountry = india)
        val state = mutableStateOf(verified)
        var saves = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Only the fourth lambda counts, and it counts the saves.
        activity.setContent { screenContent(state.value, {}, {}, { saves++ }, {}, {}, {}, {}, {}, {}) }
        val save = rule.onNodeWithText(activity.getString(R.string.save))
        save.assertIsNotEnabled()
        // "9876" has 4 digits instead of 5, so a changed number still cannot be saved.
        state.value = verified.copy(phoneNumberField = TextFieldValue("9876"))
        save.assertIsNotEnabled()
        // The same five-digit number, now unverified, enables save without any edit.
        state.value = verified.copy(isPhoneVerified = false)
        save.performClick()
        rule.waitForIdle()
        assertEquals(1, saves)
    }
}
