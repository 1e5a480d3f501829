/*
 * Invokes the composable returned by EmailStatusContent for three account states and checks the
 * text and the icon found by its content description. An address with the google_oauth2 provider
 * shows the icon, and an unverified address without a provider shows none. A blank address shows
 * the missing text instead and has no icon, even though it is marked verified.
 */
package app.profile.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The e-mail row of the account screen: the address with its provider logo or verified badge. */
@RunWith(RobolectricTestRunner::class)
class EmailStatusContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Looked up by content description in each test, both to require the icon and to rule it out.
     */
    private val icon = "Profile account email verified icon content description"

    private fun show(state: ProfileAccountAndSecurityState) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { EmailStatusContent(state)(currentComposer, 0) }
    }

    @Test
    fun aGoogleAccountShowsItsAddressAndTheProviderLogo() {
        show(ProfileAccountAndSecurityState(email = "ann@example.com", emailProvider = "google_oauth2"))
        rule.onNodeWithText("ann@example.com").assertExists()
        rule.onNodeWithContentDescription(icon).assertExists()
    }

    @Test
    fun anUnverifiedAddressWithoutProviderHasNoIcon() {
        show(ProfileAccountAndSecurityState(email = "bo@example.com", isEmailVerified = false))
        rule.onNodeWithText("bo@example.com").assertExists()
        rule.onNodeWithContentDescription(icon).assertDoesNotExist()
    }

    @Test
    fun aBlankAddressShowsTheMissingText() {
        // A single space counts as blank, so the missing text is shown, and isEmailVerified set to
        // true is not enough for the icon.
        show(ProfileAccountAndSecurityState(email = " ", isEmailVerified = true))
        rule.onNodeWithText("Profile account email missing").assertExists()
        rule.onNodeWithContentDescription(icon).assertDoesNotExist()
    }
}
