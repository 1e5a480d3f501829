/*
 * Composes two recent cards in one Column, one marked new and one not. It checks the label of the
 * first card, the sub-text of the second, and the NEW badge text, upper-cased with the root locale
 * as the card shows it.
 */
package app.dashboard.callbacks

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** A dashboard "recent" card: its label and sub-text, with the NEW badge only on a new item. */
@RunWith(RobolectricTestRunner::class)
class RecentCardContentTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Idles the main looper after the test so that work posted by the composition finishes.
     */
    @After
    fun runPostedWork() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun onlyANewItemCarriesTheBadge() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                // RecentCardContent returns content that is called with the Column's scope as its
                // receiver; the first argument marks the item as new.
                RecentCardContent(true, Color.Red, NotV4RecentModel(label = "Box breathing", subText = "3 min")).invoke(this)
                RecentCardContent(false, Color.Red, NotV4RecentModel(label = "Sleep story", subText = "10 min")).invoke(this)
            }
        }
        rule.onNodeWithText("Box breathing").assertExists()
        rule.onNodeWithText("10 min").assertExists()
        // onNodeWithText requires exactly one match, so this also shows that the card that is not
        // new carries no badge.
        rule.onNodeWithText(activity.getString(R.string.recent_tile_new).uppercase(Locale.ROOT)).assertExists()
    }
}
