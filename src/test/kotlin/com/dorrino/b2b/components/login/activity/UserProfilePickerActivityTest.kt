/*
 * Launches UserProfilePickerActivity for a result, passing its profiles as a JSON array in
 * "profilesList". The test taps a name in its Compose UI and reads the result the activity set.
 */
package com.dorrino.b2b.components.login.activity

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserProfilePickerActivityTest {
    /**
     * The empty rule launches nothing itself: ActivityScenario starts the activity, and the rule
     * only finds its compose content.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun choosingAProfileReturnsItsId() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UserProfilePickerActivity::class.java)
            .putExtra("profilesList", """[{"id":3,"name":"Ana"},{"id":9,"name":"Ben"}]""")
        val scenario = ActivityScenario.launchActivityForResult<UserProfilePickerActivity>(intent)
        rule.onNodeWithText("Ben").performClick()
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // Ben's id, 9, comes back in "selected_profile_id", not his position in the list. The
        // default of -1 would appear if the extra were missing.
        assertEquals(9, scenario.result.resultData.getIntExtra("selected_profile_id", -1))
    }
}
