/*
 * Renders AddressScreen from a state held in mutableStateOf and swaps in copies of one stored
 * state to follow the flow. It checks the update header, that save starts disabled, that a
 * suggestion without an id is disabled and that picking Mumbai reports id 7. It also checks that
 * save enables after either the city or the full address changes. A counter records saves, and
 * exactly one click is expected.
 */
package app.profile.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.profile.validation.FieldStatus
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.AddressScreenState
import com.dorrino.b2b.components.profileRevamp.model.City
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The address editor: update header, city suggestions while typing (only cities with an id pick), save only for a real change. */
@RunWith(RobolectricTestRunner::class)
class AddressScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun typingOffersCitiesAndSaveComesOnlyWithAChangedCityOrAddress() {
        // The selected city and the address differ from the stored ones only by surrounding
        // spaces, and together with the TYPING city state this starts with save disabled.
        val stored = AddressScreenState(existingCityName = "Pune", existingFullAddress = "12 MG Road", cityNameTextField = "Mu",
            selectedCityName = "Pune ", fullAddress = " 12 MG Road ", isCityDropdownExpanded = true,
            cityTextInputState = FieldStatus.TYPING, isUpdateFlow = true,
            availableCities = listOf(City(id = 7, name = "Mumbai"), City(name = "No results"), City(id = 9)))
        val state = mutableStateOf(stored)
        val picked = mutableListOf<Int?>()
        var saves = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AddressScreen(state.value, {}, { picked += it.id }, {}, {}, { saves++ }, {}, {}, {}) }
        rule.onNodeWithText(activity.getString(R.string.profile_address_edit_header_update)).assertExists()
        val save = rule.onNodeWithText(activity.getString(R.string.save))
        save.assertIsNotEnabled()
        // This entry has no id, so it is shown but cannot be picked.
        rule.onNodeWithText("No results").assertIsNotEnabled()
        rule.onNodeWithText("Mumbai").performClick()
        rule.waitForIdle()
        assertEquals(listOf<Int?>(7), picked)
        // After a successful pick of Mumbai, the open suggestion disappears and save becomes
        // enabled.
        state.value = stored.copy(selectedCityName = "Mumbai", cityTextInputState = FieldStatus.SUCCESS)
        rule.onNodeWithText("Mumbai").assertDoesNotExist()
        save.assertIsEnabled().performClick()
        // With the stored city and the state NONE, a changed address alone also enables save.
        state.value = stored.copy(fullAddress = "14 MG Road", cityTextInputState = FieldStatus.NONE)
        save.assertIsEnabled()
        rule.waitForIdle()
        // Only the single click counts, because enabling the button calls nothing.
        assertEquals(1, saves)
    }
}
