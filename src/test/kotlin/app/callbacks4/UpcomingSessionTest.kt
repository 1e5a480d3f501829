/*
 * Composes showUpcomingSession with one display model whose status, reschedule time, extra-session
 * count and nsp count change between calls, then checks which texts appear. show calls setContent
 * again on the same activity, replacing the previous content, so one test walks through three
 * states. The other fields stay fixed and the callbacks are empty, since only the card's notes are
 * under test.
 */
package app.callbacks4

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.dorrino.b2b.network.model.TeleConsultationAssignedProvidersModel
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.network.model.UpcomingSessionCardType
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The upcoming teleconsultation: a pending approval is noted under the card (over a reschedule), more sessions are counted, a tentative plan without a count has no card. */
@RunWith(RobolectricTestRunner::class)
class UpcomingSessionTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * One activity serves the whole test; each show replaces its content.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun show(status: String, rescheduledAt: String?, extra: Int = 0, nspCount: Int? = null) = activity.setContent {
        showUpcomingSession(Modifier, mutableStateListOf<TeleConsultationAssignedProvidersModel>(),
            TeleConsultationUpcomingSessionDisplayModel(id = 1, dateTime = "", providerName = "Dr Rao", sessionType = "live", sessionDuration = 50,
                status = status, rescheduledAt = rescheduledAt, additionalSessionsCount = extra, dateTimeInMillis = 0, formattedDate = "Mon 1 Jan",
                formattedTime = "10:00", formattedDateTime = "Mon 1 Jan 10:00", formattedEndDateTime = null,
                upcomingSessionCardType = UpcomingSessionCardType.UPCOMING, disableCtaForInternationalPsychiatry = false,
                nspType = null, nspCount = nspCount, nspMultiFrequency = null),
            false, {}, {}, {}, {}, {}, {}, {}, {})
    }

    @Test
    fun thePendingApprovalNoteWinsOverTheRescheduleAndExtraSessionsAreCounted() {
        // For approval_pending with a reschedule time and two extra sessions, the pending note
        // shows, the reschedule note does not, and the extra-session text is formatted with 2.
        show("approval_pending", "2024-01-01", extra = 2)
        rule.onNodeWithText("Dr Rao").assertExists()
        rule.onNodeWithText(activity.getString(2132019837)).assertExists()
        rule.onNodeWithText(activity.getString(2132019840)).assertDoesNotExist()
        rule.onNodeWithText(activity.getString(2132019838, "2")).assertExists()

        // Confirmed with a reschedule time shows the reschedule note. With no extra sessions, the
        // count text is absent.
        show("confirmed", "2024-01-01")
        rule.onNodeWithText(activity.getString(2132019840)).assertExists()
        rule.onNodeWithText(activity.getString(2132019838, "0")).assertDoesNotExist()

        // A tentative status with a null nspCount builds no card, so the provider name is not
        // found.
        show("tentative", null)
        rule.onNodeWithText("Dr Rao").assertDoesNotExist()
    }
}
