/*
 * Picks one of five click behaviours by kind and casts the untyped target and payload to the types
 * that branch expects. A mismatched pair throws ClassCastException only when the click runs.
 * Branch 3 returns the persistence lookup result, and every other branch returns Unit.
 */
package app.loginflow

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.dashboard.callbacks.ProviderBookingSheetFragment
import app.evlezo.viewmodel.DashboardCardController
import app.listeners5.TeleRedirectType
import app.ui.goals.GoalsRevampNotificationFragment
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.components.profile.experiment.model.FirestoreGoalNotificationModel
import com.dorrino.b2b.components.tracker.fragments.MoodTrackerFragmentNew
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.ApplicationPersistenceUtils
import tracker.insights.TrackerRevampViewModel

// Several unrelated click actions, selected by [kind].
class MoodTrackerMultiAction(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val vm = target as TrackerRevampViewModel
                val fragment = payload as MoodTrackerFragmentNew
                // While the intro is showing, back is routed through the activity's dispatcher so
                // registered callbacks can handle it; otherwise the activity is finished outright.
                if (vm.showMoodIntro) fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                else fragment.requireActivity().finish()
            }
            1 -> {
                val sheetFragment = target as ProviderBookingSheetFragment
                val item = payload as ProviderDetailHolderModel
                val bundle = Bundle()
                bundle.putString("uuid", item.uuid)
                val type = item.providerType
                // "therapist" maps to PROFILE and "psychiatrist" to PROFILE_PSYCHIATRIST. Any
                // other value, including an unrecognised one, falls through to
                // PROFILE_COUPLES_THERAPIST.
                val redirectType = when (type) {
                    "therapist" -> TeleRedirectType.PROFILE
                    "psychiatrist" -> TeleRedirectType.PROFILE_PSYCHIATRIST
                    else -> TeleRedirectType.PROFILE_COUPLES_THERAPIST
                }
                bundle.putSerializable("telecommuncation_redirect", redirectType)
                bundle.putBoolean("is_prevent_recording", true)
                // When the fragment has no navigator, navigation is skipped without error, but the
                // analytics event below is still logged.
                sheetFragment.navigator?.navigate(NavigationData(NavigationTarget.NAV_TELE, bundle))
                val logTag = AnalyticsHelper.LOG_TAG
                AnalyticsHelper.logEvent(
                    "therapy_psychiatry_profile_card_click",
                    (sheetFragment.cardController.value as DashboardCardController).providerEventBundle(item),
                )
            }
            2 -> {
                val fragment = target as GoalsRevampNotificationFragment
                val model = payload as FirestoreGoalNotificationModel
                // Opens the time picker seeded with the model's scheduled time and the goal id it
                // belongs to.
                fragment.showTimePicker(model.scheduledDate.time, model.goalId)
            }
            3 -> return ApplicationPersistenceUtils.resolvePersistence(
                target as ApplicationPersistence,
                payload as ApplicationPersistenceUtils,
            )
            else -> {
                // The fallback treats target as a view click listener and hands it the payload
                // view.
                val onClick = target as (View) -> Unit
                val view = payload as View
                onClick(view)
            }
        }
        return Unit
    }
}
