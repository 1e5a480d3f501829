/*
 * Acts as a one-argument callback that handles a value for one of several dashboard and goals
 * screens. The integer kind picks the branch, and that branch casts owner, extra and the value to
 * the types it needs. If the arguments do not match the kind, the first cast throws
 * ClassCastException. Depending on the branch, it launches actions on a view model's scope with
 * the Default dispatcher, posts events, shows dialogs or snackbars, closes screens or updates
 * calendar tracking. Kinds 0 to 8 have their own branches, and any other kind publishes a Uri as
 * an image result.
 */
package app.dashboard.listeners

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import android.net.Uri
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import com.google.firebase.storage.StorageReference
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.core.yearMonth
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.journal.model.ImageResponse
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.utils.result13MapToObject
import app.ui.listeners2.FeedbackFragment4
import app.ui.listeners2.LetterScreenFragment
import app.ui.listeners2.OptionsMenuFragment
import app.familymember.GoalsAndFamilyActionLambda
import app.library.ui.DashboardListLambda
import app.library.ui.LibraryCallbacks
import goals.revamp.coroutines.GoalsRevampDetailCalendarViewModel
import app.goals.GoalsCalendarFragment
import java.util.Calendar
import kotlin.jvm.internal.Ref
import app.dashboard.viewmodel.NewCourseFlagHandledAction
import app.dashboard.viewmodel.ResetMenuNameHandledAction
import app.dashboard.viewmodel.V3ContainerViewModel

/**
 * Shared observer callback; [kind] selects which screen's result is handled,
 * [owner] and [extra] are the objects that handling needs.
 */
class ObservedResultHandler(val kind: Int, val owner: Any?, val extra: Any?) : (Any?) -> Unit {

    /**
     * Fixes kind 1 and stores the view model as owner and the fragment as extra, which is the
     * order the casts in branch 1 expect.
     */
    constructor(fragment: V3DashboardFragment, viewModel: V3ContainerViewModel) : this(1, viewModel, fragment)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null Boolean; true launches ResetMenuNameHandledAction and
                // refreshes the drawer greeting, and false does nothing.
                val isCleared = value as Boolean
                val fragment = owner as V3ContainerViewModel
                val activity = extra as V3DashboardActivityNew
                if (isCleared) {
                    fragment.viewModelScope.launch(Dispatchers.Default) { ResetMenuNameHandledAction(fragment).invoke() }
                    activity.setDrawerGreeting()
                }
            }
            1 -> {
                // Kind 1 accepts null: null does nothing; false posts a pending-job event and then
                // launches NewCourseFlagHandledAction; true only launches the action.
                val hasNewCourse = value as Boolean?
                val fragment = extra as V3DashboardFragment
                val viewModel = owner as V3ContainerViewModel
                if (hasNewCourse != null && !hasNewCourse)
                    fragment.v3ViewModel.pendingJob.postValue(SingleUseEvent(true))
                hasNewCourse?.let {
                    viewModel.viewModelScope.launch(Dispatchers.Default) { NewCourseFlagHandledAction(viewModel).invoke() }
                }
            }
            2 -> {
                // Kind 2 reads the content through getContentIfNotHandled and skips a null result.
                // Only a pair whose first element is true passes goalId and its mapped second
                // element to handleGoalResult.
                val newGoalData = value as SingleUseEvent<*>
                val fragment = owner as LetterScreenFragment
                val goalId = extra as String
                (newGoalData.getContentIfNotHandled() as Pair<*, *>?)?.let { result ->
                    if (result.first as Boolean) {
                        fragment.handleGoalResult(goalId, result13MapToObject(result.second))
                    }
                }
            }
            3 -> {
                // Kind 3 acts on a non-null message id only while pendingResult is set. Clearing
                // the flag before closing means a later value is ignored until the flag is set
                // again.
                val successSnackBarText = value as Int?
                val fragment = owner as OptionsMenuFragment
                val activity = extra as TemplateActivity
                successSnackBarText?.let {
                    if (fragment.pendingResult) {
                        activity.toggleLoader(false)
                        fragment.pendingResult = false
                        (fragment.activity as TemplateActivity).closeScreen()
                        (fragment.requireActivity() as? TemplateActivity)?.showSnackBar(successSnackBarText)
                    }
                }
            }
            4 -> {
                // Kind 4 copies the value onto the switch. It reads the dialog from the Ref at
                // call time, so the dialog may be assigned after this handler was built, and
                // dismisses it when it is non-null.
                val isChecked = value as Boolean
                val notificationDialog = extra as Ref.ObjectRef<*>
                val procalSwitch = owner as CompoundButton
                procalSwitch.isChecked = isChecked
                val d = notificationDialog.element as com.google.android.material.bottomsheet.BottomSheetDialog?
                d?.dismiss()
            }
            5 -> {
                // Kind 5 uses the goals close only when the intent has a source extra that
                // hasIntentExtra matches to goals. In both cases the snackbar is shown afterwards
                // through the fragment's activity.
                val successSnackBarText = value as Int?
                val act = owner as TemplateActivity
                val feedbackFragment = extra as FeedbackFragment4
                successSnackBarText?.let {
                    if (act.intent.hasExtra("source") && act.hasIntentExtra("source", "goals")) {
                        act.closeScreenForGoals()
                    } else
                        act.closeScreen()
                    (feedbackFragment.requireActivity() as? TemplateActivity)?.showSnackBar(successSnackBarText)
                }
            }
            6 -> {
                // Kind 6 receives a calendar day and its new tracking object. Tracks in that month
                // whose date value, multiplied by 1000 as seconds, falls on the same year and day
                // of year get the new val. If no track matches, the new object is appended to the
                // month's list, and if the month has no list, nothing is stored.
                val pair = value as Pair<com.kizitonwose.calendar.core.CalendarDay, GoalDateObj>
                val pairFragment = owner as GoalsCalendarFragment
                val detailVM = extra as GoalsRevampDetailCalendarViewModel
                try {
                    var goal: GoalDateObj? = null
                    // Local tracking and the cell redraw run only when the calendar view has an
                    // adapter, but the val 2 tracking below runs either way.
                    if ((pairFragment.binding?.calendarView as CalendarView?)?.adapter != null) {
                        val monthData = pairFragment.viewModel.monthlyTracks[pair.first.date.yearMonth]
                        if (monthData != null) {
                            val cal = Calendar.getInstance()
                            goal = monthData.firstOrNull {
                                cal.timeInMillis = it.date.time * 1000
                                cal.get(Calendar.YEAR) == pair.first.date.year && cal.get(Calendar.DAY_OF_YEAR) == pair.first.date.dayOfYear
                            }
                        }
                        if (goal != null)
                            goal.`val` = pair.second.`val`
                        else {
                            pairFragment.viewModel.monthlyTracks[pair.first.date.yearMonth]?.add(pair.second)
                        }
                        // Redraws only the changed day cell.
                        pairFragment.binding?.let { (it.calendarView as CalendarView).notifyDayChanged(pair.first) }
                    }

                    // Only a val of 2 records the goal. It moves a calendar from today to the
                    // tapped year and day of year, then passes that date to trackGoalOnDate.
                    if (pair.second.`val` == 2) {
                        detailVM.goal?.let { goal ->

                            val cal = Utils.getTodayCalendar()
                            cal.set(Calendar.YEAR, pair.first.date.year)
                            cal.set(Calendar.DAY_OF_YEAR, pair.first.date.dayOfYear)

                            pairFragment.goalsViewModel.trackGoalOnDate(goal, cal.time)
                        }
                    }
                } catch (e: Exception) {
                    // Exceptions inside the try are logged under the fragment's tag instead of
                    // propagating, but a failed cast of value, owner or extra above still throws.
                    LogHelper.e(pairFragment.logTag, e)
                }
            }
            7 -> {
                // Kind 7 builds a GoalsAndFamilyActionLambda with mode 2 from the goal and the
                // triple's third element, read as a nullable Long, and runs it through logError
                // with the fragment's tag.
                val goal = value as FirestoreGoal
                val gamifiedFragment = owner as GoalsRevampGoalDetailFragment
                val gamifiedResult = extra as Triple<*, *, *>
                val goalAction = GoalsAndFamilyActionLambda(goal, gamifiedResult.third as Long?, gamifiedFragment, 2)
                logError(gamifiedFragment.logTag) { goalAction() }
            }
            8 -> {
                // Kind 8 opens the complete dialog when the content's first element converts to 1
                // with toInt, so 1.9 also counts as 1. Any other number is passed as the action to
                // showUpdateDialog.
                val goalsData = value as SingleUseEvent<*>?
                val goalsFragment = owner as GoalsRevampListingFragment
                val goalVM = extra as GoalsRevampViewModel
                goalsData?.let { data ->
                    (data.getContentIfNotHandled() as Triple<*, *, *>?)?.let { contentData ->
                        val action = contentData.first as Number
                        if (action.toInt() == 1) {
                            goalsFragment.goalsUtils.showCompleteDialog(
                                goalsFragment.requireContext(),
                                contentData.second as FirestoreGoal,
                                "goals_dashboard_dialogue",
                                DashboardListLambda(goalsFragment, goalVM, contentData, 3)
                            )
                        } else {
                            goalsFragment.goalsUtils.showUpdateDialog(
                                goalsFragment.requireContext(),
                                action.toInt(),
                                contentData.second as FirestoreGoal,
                                "goals_dashboard_dialogue",
                                LibraryCallbacks(goalsFragment, goalVM, contentData, 1)
                            )
                        }
                    }
                }
            }
            else -> {
                // Any other kind posts the Uri's string form with the storage reference as a
                // success event. If building or posting it throws, it posts a failure carrying the
                // localized message, or an empty string when that is null.
                val imageViewRef = owner as GoalsRevampViewModel
                val ivImage = imageViewRef.iVLiveData
                val storageRef2 = extra as StorageReference?
                val result = value as Uri
                try {
                    val imageUrl = result.toString()
                    ivImage.postValue(SingleUseEvent(ImageResponse.Success(imageUrl, storageRef2)))
                } catch (ex: Exception) {
                    LogHelper.e(imageViewRef.logTag, ex)
                    ivImage.postValue(SingleUseEvent(ImageResponse.Failure(ex.localizedMessage ?: "")))
                }
            }
        }
    }
}
