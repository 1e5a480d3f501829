/*
 * Each branch reacts to one value and changes card visibility or popups on the fragment. Branch 0
 * hides the survey card on a true event. On false it shows the card only from course day 10
 * onward, and only if the user's app config lacks isSurveyShown. Branch 1 reads a pair of flags
 * that show the mood tracker card and log its analytics event separately. The last branch requests
 * the subscription feedback popup, guarded by a persisted flag that it clears afterwards.
 */
package app.dashboard.callbacks

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics.AnalyticsHelper
import app.uimodel.CardType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.SingleUseEvent

// Dashboard observer callbacks for the survey card, the mood tracker card and subscription messaging.
internal class SurveyAndSubscriptionHandler(
    private val fragment: V3DashboardFragment,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> {
                val b = fragment
                val event = value as SingleUseEvent<*>
                val showSurvey = event.getContentIfNotHandled() as Boolean?
                if (showSurvey != null) {
                    val view = b.viewsByCard[CardType.SURVEY_CARD]
                    if (view != null) {
                        // True hides the card; false never hides it and shows it only if the
                        // checks below pass.
                        if (showSurvey) {
                            view.isGone = true
                        } else {
                            // lazyDashboardFlags is cast to CourseUtil; a missing current course
                            // counts as day 0, so the card is left as it is.
                            val currentCourse = (b.v3ViewModel.lazyDashboardFlags.value as CourseUtil).currentCourse
                            // For example, day 9 leaves the card unchanged, while day 10 can show
                            // it.
                            if ((currentCourse?.courseOpenDay ?: 0L) >= 10L) {
                                val user = FirebaseSingleton.user
                                if (user != null) {
                                    val appConfig = user.appConfig
                                    // A null appConfig also leaves the card unchanged; only a
                                    // config present without the isSurveyShown key shows it.
                                    if (appConfig != null && !appConfig.containsKey("isSurveyShown")) {
                                        view.isVisible = true
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val b = fragment
                val event = value as SingleUseEvent<*>
                val data = event.getContentIfNotHandled() as Pair<*, *>?
                if (data != null) {
                    val showCard = data.first as Boolean
                    val shouldLogAnalytics = data.second as Boolean
                    // The two flags act separately: (false, true) logs the event without showing
                    // the card, and this branch only shows the card, never hides it.
                    if (showCard) {
                        val cardView = b.viewsByCard[CardType.MOOD_TRACKER]
                        cardView?.visibility = View.VISIBLE
                    }
                    if (shouldLogAnalytics) {
                        AnalyticsHelper.logEvent("new_moodtracker_dashboard_popup_shown", null)
                    }
                }
            }
            else -> {
                val b = fragment
                val subscribed = value as Boolean?
                if (subscribed == true) {
                    // The flag defaults to true and is set to false right after the popup request,
                    // so later true values do nothing while it stays false.
                    if (ApplicationPersistence.getInstance().getBooleanValue("subscription_messaging_show", true)) {
                        b.homeViewModel?.showFeedbackPopup(NavigationData(NavigationTarget.NAV_SUBSCRIPTION))
                        ApplicationPersistence.getInstance().setBooleanValue("subscription_messaging_show", false)
                    }
                }
            }
        }
    }
}
