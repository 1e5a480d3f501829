/*
 * Shows ProfileCommunityContent from a state held in a Compose mutable state, and records the name
 * text, the bio text and the avatar taps the content hands back. Typing and tapping happen first,
 * against the empty state. The test then swaps in a state with an invalid entered name and checks
 * the hint change and the invalid markers. The recorded values are compared only after the UI has
 * gone idle.
 */
package app.profile.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.ProfileCommunityState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The community profile: name hint while empty, typed name and bio go to their handlers, validity shown once asked, avatar change. */
@RunWith(RobolectricTestRunner::class)
class ProfileCommunityContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Runs anything still posted to the main looper after each test, so it cannot spill into the
     * next one.
     */
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun nameAndBioGoToTheirHandlersAndAnInvalidNameIsMarked() {
        // Held in mutableStateOf so that assigning state.value later recomposes the same content
        // without a second setContent.
        val state = mutableStateOf(ProfileCommunityState())
        val names = mutableListOf<String>()
        val bios = mutableListOf<String>()
        var avatarTaps = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The handlers only record text; they never write back into state, so what the fields
            // display still comes only from state.value.
            ProfileCommunityContent(Modifier, state.value, { avatarTaps++ }, { names += it.text }, { bios += it.text })
        }
        // With nothing entered, only the name hint is shown; the username hint appears only once a
        // name is present.
        rule.onNodeWithText(activity.getString(R.string.profile_revamp_name_hint)).assertExists()
        rule.onNodeWithText(activity.getString(R.string.profile_revamp_username_hint)).assertDoesNotExist()
        // Editable fields are matched by their set-text action. Index 0 is taken as the name field
        // and index 1 as the bio field, in tree order.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("ravi")
        fields[1].performTextInput("Hello")
        rule.onNodeWithContentDescription(activity.getString(R.string.profile_revamp_change_avatar)).performClick()
        // An entered name of "r!", with validity display on and marked invalid, triggers both the
        // hint swap and the invalid markers.
        state.value = ProfileCommunityState(userEnteredUserName = TextFieldValue("r!"), isDisplayUserNameValidity = true,
            isUserEnteredUserNameValid = false)
        rule.onNodeWithText(activity.getString(R.string.profile_revamp_name_hint)).assertDoesNotExist()
        rule.onNodeWithText(activity.getString(R.string.profile_revamp_username_hint)).assertExists()
        // Counted in the unmerged tree, where each node carrying the description is matched
        // separately; exactly two are expected.
        rule.onAllNodesWithContentDescription(activity.getString(R.string.profile_revamp_invalid_username), useUnmergedTree = true).assertCountEquals(2)
        // Lets pending input and recomposition finish before the recorded lists are read.
        rule.waitForIdle()
        assertEquals(listOf("ravi"), names)
        assertEquals(listOf("Hello"), bios)
        assertEquals(1, avatarTaps)
    }
}
