/*
 * Routes one callback argument to one of sixteen handlers, chosen by the integer branch fixed at
 * construction, and casts target and arg to the types that branch expects. Branches 0 to 15 are
 * explicit, and any other value falls through to the final branch. Every branch returns Unit
 * except branch 7, which returns whatever SubscriptionPersistence.dispatchInitialise returns. The
 * casts are not checked at construction, so a target or argument of the wrong type throws a
 * ClassCastException only when invoke runs.
 */
package app.callbacks2

import android.os.Bundle
import android.widget.Toast

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

import app.analytics.AnalyticsHelper
import app.deactivation.PreDeactivationBottomSheet
import app.library.listeners.CollectionsFragment
import app.login.viewmodel.LoginSignupRevampViewModel
import app.recommended.audio.ActivityStopFragment
import app.ui.listeners.JournalFilterFragment
import app.ui.listeners2.NextStepAction
import app.ui.listeners2.TemplateFragment5
import profile.revamp.navigation.ProfileUpdateHandler

import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.GoalMotivationalInterviewActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllShortCoursesFragment
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

import androidx.compose.ui.focus.FocusManager
import textfilter.isPermittedChar
import com.dorrino.b2b.widgets.CustomActivity

import kotlinx.coroutines.flow.update

import library.viewmodel.LibraryShortCoursesViewModel

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Implements the one-argument function type, so an instance can be passed wherever an (Any?) ->
 * Any? callback is accepted, and branch decides both the handler and the type target must have.
 */
class CallbackDispatcher(
    val target: Any,
    val branch: Int
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (branch) {
        0 -> {
            // The cast is nullable, so a null list leaves campaignMeta as it was rather than
            // clearing it.
            val calLis = arg as ArrayList<*>?
            val fragment = target as CampaignFragment
            if (calLis != null) {
                fragment.campaignMeta = calLis
            }
            Unit
        }

        1 -> {
            val value = arg as String?
            val fragment = target as ActivityListFragment
            // As in branch 0, a null value is ignored and the previous selection is kept.
            if (value != null) {
                fragment.selectedValue = value
            }
            Unit
        }

        2 -> {
            val model = arg as JournalModel?
            if (model != null) {
                // Once model is non-null, the analytics event is always logged, but the entry
                // opens only when the host activity is a JournalActivity.
                with(target as JournalFilterFragment) {
                    AnalyticsHelper.logEvent(
                        "journal_card_click",
                        bundleOf("action" to "edit_draft", "source" to "dashboard")
                    )
                    (requireActivity() as? JournalActivity)?.openEntry(model.id, model.templateType)
                }
            }
            Unit
        }

        // With force set to false, clearFocus may leave focus in place if the focused element
        // declines to release it.
        3 -> {
            (target as FocusManager).clearFocus(false)
            Unit
        }

        4 -> {
            // This is a non-null cast, so a null arg throws; true logs the see-less event and
            // false logs the see-more event.
            val req = arg as Boolean
            val selected = target as LibraryShortCoursesViewModel
            val bundle = Bundle()
            bundle.putString("torleLor", selected.selectedTorleLor?.shortCourseName)
            bundle.putString("torleLor_chip", selected.selectedTorleLor?.chip)
            // With no selected course, the event still sends, using position 0 and paid false,
            // while the name and chip go in as null.
            bundle.putInt("torleLor_position_in_list", selected.selectedTorleLor?.position ?: 0)
            bundle.putInt("torleLor_progress", selected.torleLorProgress)
            bundle.putBoolean("paid_torleLor", selected.selectedTorleLor?.isPaid ?: false)
            bundle.putBoolean("isTopicalCourse", false)

            val eventName = if (req) "lib_course_inside_see_less" else "lib_course_inside_see_more"
            AnalyticsHelper.logEvent(eventName, bundle)

            Unit
        }

        // The cast is unchecked, so the element types are not verified here.
        5 -> {
            (target as LibraryAllShortCoursesFragment).miniCourses = arg as ArrayList<TorleLor?>
            Unit
        }

        6 -> {
            val event = arg as SingleUseEvent<*>
            val coll = target as CollectionsFragment
            // Any exception, including a content value that is not a list, is logged and
            // swallowed.
            try {
                val col = event.getContentIfNotHandled() as List<*>?
                if (col != null) {
                    coll.collections = col as ArrayList<Any?>
                    // The flag at index 1 is set before setupUi runs, so setupUi already sees it
                    // as true.
                    coll.viewsInitialized[1] = true
                    coll.setupUi()
                }
            } catch (e: Exception) {
                LogHelper.e(coll.logTag, e)
            }
            Unit
        }

        7 -> SubscriptionPersistence.dispatchInitialise(
            target as SubscriptionPersistence.SubscriptionInitialiseListener,
            arg as SubscriptionPersistence.SubscriptionInitialiseListener
        )

        8 -> {
            val pos = arg as Int?
            (target as NextStepAction).let { fragment ->
                if (pos != null) {
                    // The state is reset before navigating, but goToStep runs only when the host
                    // is a TemplateActivity.
                    fragment.resetState()
                    (fragment.requireActivity() as? TemplateActivity)?.goToStep(pos)
                }
            }
            Unit
        }

        9 -> {
            // Unlike branch 8, the activity is hard-cast, so a non-null goal on a host that is not
            // a CustomActivity throws.
            val goal = arg as FirestoreGoal?
            (target as TemplateFragment5).let { m ->
                if (goal != null) {
                    (m.activity as CustomActivity).onGoalUpdated()
                }
            }
            Unit
        }

        10 -> {
            val value = arg as TextFieldValue

            val handler = target as ProfileUpdateHandler

            val text = value.annotatedString.text

            // Keeps only letters and permitted characters
            val filtered = buildString {
                for (char in text) {
                    // Whether a non-letter is kept depends on isPermittedChar; every other
                    // character is dropped.
                    if (char.isLetter() || char.isPermittedChar()) {
                        append(char)
                    }
                }
            }

            // When nothing was removed, the original value is passed on unchanged, with its
            // selection intact.
            if (value.annotatedString.text != filtered) {
                // Cursor goes to the old selection end, clamped to the filtered text
                val end = value.selection.end.coerceAtMost(filtered.length)

                handler.invoke(value.copy(text = filtered, selection = TextRange(end, end)))
            } else {

                handler.invoke(value)
            }

            Unit
        }

        11 -> {
            val directions = arg as NavDirections

            val activity = target as GoalMotivationalInterviewActivity

            try {

                // Navigation runs only if the current destination defines an action with this id;
                // otherwise the call is skipped without any error.
                val action = activity.navController.currentDestination?.getAction(directions.actionId)
                if (action != null) {
                    activity.navController.navigate(
                        directions,
                        activity.sharedViewModel.uiConfig
                    )
                }

            } catch (e: Exception) {
                // Exceptions thrown by navigate are logged and not rethrown.
                LogHelper.e(activity.logTag, e)
            }

            Unit
        }

        12 -> {

            val event = arg as SingleUseEvent<*>

            val fragment = target as GoalsRevampGoalDetailFragment

            // Comparing with true means null content or content that is not a Boolean skips the
            // reload.
            if (event.getContentIfNotHandled() == true) {
                fragment.viewModel.loadGoalFromDbAndOnResume(fragment.goalId)
            }

            Unit
        }

        13 -> {

            val selectedTime = arg as Long

            val fragment = target as GoalsRevampTimeFrequencyFragment

            // The normalized value, not the raw picker value, is what gets stored and displayed.
            val time = fragment.frequencyHelper.normalizeTimestamp(selectedTime)

            fragment.startDateCalendar.setTimeInMillis((time))
            // Milliseconds are divided by 1000 to get epoch seconds, with nanos set to 0, and the
            // result is rendered in the fragment's zoneOffset as day, abbreviated English month
            // and year.
            fragment.binding.textSix.text = LocalDateTime.ofEpochSecond(
                fragment.startDateCalendar.timeInMillis / 1000,
                0,
                fragment.zoneOffset
            ).format(DateTimeFormatter.ofPattern("dd MMM yyyy").withLocale(Locale.ENGLISH))

            AnalyticsHelper.logEvent(
                "goals_setting_start_date_added", bundleOf(
                    "source" to "goals_setting_screen2"
                ).apply {
                    // The same instant is formatted as an ISO-8601 string with its offset; because
                    // nanos are 0, the milliseconds part is always .000.
                    putString(
                        "frequency_start_date",
                        LocalDateTime.ofEpochSecond(
                            (fragment.startDateCalendar.timeInMillis / 1000),
                            0,
                            fragment.zoneOffset
                        ).atOffset(fragment.zoneOffset).format(
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                                .withLocale(Locale.ENGLISH)
                        )
                    )
                    putString("type", fragment.viewModel.mapFrequency(fragment.activityType))
                })

            Unit
        }

        14 -> {
            val event = arg as SingleUseEvent<*>
            val recs = target as ActivityStopFragment
            // If the content comes back null, whether because it was already handled or because it
            // is absent, the error toast is shown instead of a goal.
            val goal = event.getContentIfNotHandled() as FirestoreGoal?
            if (goal != null) {
                recs.showGoal(goal)
            } else {
                Toast.makeText(
                    recs.requireContext(),
                    recs.getString(R.string.error_status_code),
                    Toast.LENGTH_SHORT
                ).show()
            }
            Unit
        }

        15 -> {
            val passwordState =
                (target as LoginSignupRevampViewModel).passwordState

            // update applies the change atomically on the state flow and clears only the
            // in-progress flag, keeping every other field.
            passwordState.update { f ->
                f.copy(passwordRequestInProgress = false)
            }

            Unit
        }

        else -> {
            // arg must be a non-null String, and if eventSink is null the call does nothing.
            val str = arg as String
            (target as PreDeactivationBottomSheet).eventSink?.invoke(str)
            Unit
        }
    }
}
