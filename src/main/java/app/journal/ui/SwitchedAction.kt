/*
 * Runs one no-argument call on one of many unrelated targets, chosen by kind. Each branch casts
 * target to the type that its kind expects, does its work, and returns either Unit or an object it
 * built. Callers pair kind and target at construction, and a mismatched pair fails with
 * ClassCastException at the cast. The branches cover focus clearing, view-model coroutine
 * launches, navigation, analytics events, a date picker, bottom-sheet view setup and dialog
 * creation. Any kind outside 0 to 23 logs a close event and then invokes a LambdaDispatcher.
 */
package app.journal.ui

import androidx.navigation.fragment.findNavController
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.focus.FocusManager
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavHostController
import app.analytics.AnalyticsHelper
import app.assessment.AssessmentDismissListener
import app.assessment.ui.CourseIntroFragment
import app.callbacks2.ClickDispatcher5
import app.callbacks2.ClickDispatcher6
import app.dashboard.callbacks.DashboardShortcutFragment
import app.dashboard.course.CalendarUtils
import app.dispatch3.JournalEditActions
import app.dispatch3.LambdaDispatcher
import app.bririria.viewmodel.ExitPopupClickListener
import app.goals.DatePickerListener
import app.goals.DateSelectionListener
import app.goals.FragmentClickListener
import app.goals.firestore.FirestoreGoalsViewModel
import app.goals.notifications.GoalNotificationBuilder
import app.goals2.GoalsRevampBottomSheet
import app.journal.viewmodel.JournalEntryViewModel
import app.journal.viewmodel.RandomizeQuestionJob
import app.journal.viewmodel2.JournalViewModel
import app.login.ui.LoginBackAction
import app.login.viewmodel.SsoEmailSubmitCoroutine
import app.loginflow.TrackerFragment
import app.subscription.hold.SwitchClickListener
import app.ui.binding2.CardItemBinding
import app.ui.listeners.ClickHandler
import app.ui.listeners2.ClickListener
import app.ui.listeners2.DispatchClickListenerTwo
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.dorrino.b2b.activity.FreeSelfCareAccessActivity
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.fragment.V3DashboardFragment
import com.dorrino.b2b.components.bririRia.utils.MusicService
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.model.GoalTrackStatus
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.utils.Extensions
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.widgets.QuicksandTextView
import profile.revamp.navigation.NavBackActions
import profile.revamp.navigation.ProfileRevampNavigationActions
import profile.revamp.navigation.ProfileRevampSubmitActions
import tracker.insights.TrackerRevampInsightsViewModel
import androidx.datastore.dataStoreFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs one of several actions on [target], selected by [kind].
 */
class SwitchedAction(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Most kinds return Unit. Kinds 4, 10, 12 and 23 return, in order: the data store file, the
     * dialog or null, the new player, and a notification builder.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Focus is cleared with force set to false, so captured focus is not forced off.
            0 -> {
                (target as FocusManager).clearFocus(false)
                Unit
            }
            1 -> {
                val viewModel = target as JournalEntryViewModel
                // The randomize job is launched on Dispatchers.Default in the view model's scope.
                // It is cancelled if the view model is cleared, and invoke returns before the job
                // finishes.
                viewModel.viewModelScope.launch(Dispatchers.Default) { RandomizeQuestionJob(viewModel).run() }
                Unit
            }
            2 -> {
                (target as JournalEditActions).invoke()
                Unit
            }
            3 -> {
                (target as JournalViewModel).refreshJournal()
                Unit
            }
            4 -> {
                // dataStoreFile resolves the name under the app's datastore files directory. The
                // file is passed to P9.p_2.b and then returned to the caller.
                val file = (target as Context).dataStoreFile("firebaseSessions/sessionConfigsDataStore.data")
                P9.p_2.b(file)
                file
            }
            5 -> {
                (target as TrackerRevampInsightsViewModel).changePeriod(true)
                Unit
            }
            6 -> {
                (target as ActionDispatcher2).invoke()
                Unit
            }
            7 -> {
                (target as TrackerFragment).findNavController().navigate(ActionOnlyNavDirections(2131361966), null)
                Unit
            }
            8 -> {
                val dispatcher1 = target as DashboardShortcutFragment
                val bundle = Bundle()
                bundle.putString("source", "homescreen_top")
                // The analytics event fires before navigating. If viewModel is null, only the
                // event is logged and no navigation happens.
                fireAnalytics("dashboard_goals_click", bundle)
                dispatcher1.viewModel?.navigate(
                    NavigationData(NavigationTarget.NAV_NEW_GOALS_LISTING, startActivityForResultLauncherType = DashboardEventType.GOALS_LAUNCHER)
                )
                Unit
            }
            9 -> {
                (target as DispatchActionLambda).invoke()
                Unit
            }
            10 -> {
                val dispatcher2 = target as V3DashboardFragment
                var dialog: Dialog? = null
                // Errors while building the dialog are logged with the fragment's tag and
                // swallowed, so the caller gets null instead of an exception. A built dialog is
                // non-cancelable and is not shown here.
                try {
                    val styledDialog = UiUtils.getStyledDialog(2131558851, dispatcher2.requireContext(), 2132083593)
                    styledDialog.window?.attributes?.windowAnimations = 2132083000
                    styledDialog.setCancelable(false)
                    dialog = styledDialog
                } catch (exception: Exception) {
                    LogHelper.e(dispatcher2.logTag, exception)
                }
                dialog
            }
            11 -> {
                (target as FreeSelfCareAccessActivity).navigateToNextScreen()
                Unit
            }
            12 -> {
                val service = target as MusicService
                // A new player is built on each call with the service as its context and is
                // returned, not stored here. Passing true to setAudioAttributes makes the player
                // handle audio focus. setHandleAudioBecomingNoisy pauses playback when output
                // becomes noisy, for example when headphones are unplugged.
                ExoPlayer.Builder(service).build().apply {
                    setAudioAttributes(audioAttributes, true)
                    setHandleAudioBecomingNoisy(true)
                    addListener(service.playerListener)
                }
            }
            13 -> {
                val viewModel = (target as LoginSignupRevampActivity).viewModel
                // The SSO email submit runs on Dispatchers.IO in the activity's view model scope,
                // so invoke returns before it completes.
                viewModel.viewModelScope.launch(Dispatchers.IO) { SsoEmailSubmitCoroutine(viewModel).invoke() }
                Unit
            }
            14 -> {
                (target as NavHostController).popBackStack(LoginSignupRevampRoute.EnterEmailNumberScreen, false)
                Unit
            }
            15 -> {
                (target as ProfileRevampNavigationActions).invoke()
                // The discard-dialog dismiss event is logged after the navigation action has run.
                AnalyticsHelper.logEvent("edit_profile_discard_dialog_dismiss", null)
                Unit
            }
            16 -> {
                (target as ProfileRevampSubmitActions).invoke()
                Unit
            }
            17 -> {
                (target as NavBackActions).invoke()
                Unit
            }
            18 -> {
                (target as LoginBackAction).invoke()
                Unit
            }
            19 -> {
                val dispatcher3 = target as GoalsRevampListingFragment
                val goalsViewModel = dispatcher3.goalsViewModel
                val calendarUtils = CalendarUtils()
                // All three dates go through toUtcSameDay so the picker compares whole days.
                // todayTimeInSeconds is first scaled to milliseconds, so 1,000 seconds becomes
                // 1,000,000 ms.
                val today = CalendarUtils.toUtcSameDay(Utils.todayTimeInSeconds * 1000)
                val selectedDay = CalendarUtils.toUtcSameDay(goalsViewModel.selectedDate.time)
                val minDay = CalendarUtils.toUtcSameDay(dispatcher3.minDateMillis)
                // If the minimum date falls after today, no picker is shown and no analytics event
                // is fired. If minDay equals today, the range is a single day.
                if (minDay <= today) {
                    val validators = arrayListOf<CalendarConstraints.DateValidator>(
                        DateValidatorPointForward.from(minDay),
                        DateValidatorPointBackward.before(today)
                    )
                    // allOf requires a date to pass both validators, which limits the choice to
                    // the window from minDay up to today.
                    val validator = CompositeDateValidator.allOf(validators)
                    // The start and end bounds match the validators, so the visible months and the
                    // selectable days describe the same window.
                    val constraintsBuilder = CalendarConstraints.Builder().setStart(minDay).setEnd(today).setValidator(validator)
                    val picker = MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Select date")
                        .setSelection(selectedDay)
                        .setCalendarConstraints(constraintsBuilder.build())
                        .setTheme(2132083476)
                        .build()
                    // A confirmed date is handed to DatePickerListener, which gets the calendar
                    // utils, the goals view model and the fragment.
                    picker.addOnPositiveButtonClickListener(
                        DateSelectionListener(0, DatePickerListener(calendarUtils, goalsViewModel, dispatcher3))
                    )
                    picker.show(dispatcher3.requireActivity().supportFragmentManager, "calendar")
                    // The event fires when the picker is shown, not when a date is chosen. It
                    // records the view model's current date, and adds date_previous only when a
                    // previous date exists.
                    val bundle = Bundle()
                    bundle.putString("date", dispatcher3.goalsViewModel.currentDate)
                    bundle.putString("source", "goals_dashboard")
                    if (dispatcher3.goalsViewModel.previousDate != null) {
                        bundle.putString("date_previous", dispatcher3.goalsViewModel.previousDate)
                    }
                    fireAnalytics("goals_dashboard_calendar", bundle)
                }
                Unit
            }
            20 -> {
                val dispatcher4 = target as GoalsRevampBottomSheet
                val data = dispatcher4.goal
                // Tracked and untracked goals get different title text, status icon and
                // track-button listener. Only the untracked branch also tints the status icon.
                if (data.trackStatus == GoalTrackStatus.TRACKED) {
                    val binding = dispatcher4.binding
                    // binding is re-read and null-checked before each view update. If the binding
                    // or a view is absent, that one update is skipped and the rest still run.
                    if (binding != null) {
                        val textView = binding.titleText
                        if (textView != null) {
                            textView.text = dispatcher4.getString(2132019671)
                        }
                    }
                    val binding2 = dispatcher4.binding
                    if (binding2 != null) {
                        val imageView = binding2.statusIcon as AppCompatImageView?
                        if (imageView != null) {
                            imageView.setImageResource(2131231767)
                        }
                    }
                    val binding3 = dispatcher4.binding
                    if (binding3 != null) {
                        val position = binding3.trackAction
                        if (position != null) {
                            position.setOnClickListener(SwitchClickListener(dispatcher4, 29))
                        }
                    }
                } else {
                    val binding4 = dispatcher4.binding
                    if (binding4 != null) {
                        val textView2 = binding4.titleText
                        if (textView2 != null) {
                            textView2.text = dispatcher4.getString(2132017866)
                        }
                    }
                    val binding5 = dispatcher4.binding
                    if (binding5 != null) {
                        val imageView2 = binding5.statusIcon as AppCompatImageView?
                        if (imageView2 != null) {
                            imageView2.setImageResource(2131231758)
                        }
                    }
                    val binding6 = dispatcher4.binding
                    if (binding6 != null) {
                        val imageView3 = binding6.statusIcon as AppCompatImageView?
                        if (imageView3 != null) {
                            imageView3.setColorFilter(ContextCompat.getColor(dispatcher4.requireContext(), 2131100684))
                        }
                    }
                    val binding7 = dispatcher4.binding
                    if (binding7 != null) {
                        val position2 = binding7.trackAction
                        if (position2 != null) {
                            position2.setOnClickListener(FragmentClickListener(dispatcher4, 2))
                        }
                    }
                }
                // When a reflection is already added, the reflection group is hidden; otherwise it
                // is shown. Both cases set the label to their own text.
                if (data.reflectionAdded) {
                    val binding8 = dispatcher4.binding
                    if (binding8 != null) {
                        val group = binding8.reflectionGroup as Group?
                        if (group != null) {
                            Extensions.gone(group)
                        }
                    }
                    val binding9 = dispatcher4.binding
                    if (binding9 != null) {
                        val position3 = binding9.reflectionLabel
                        if (position3 != null) {
                            position3.text = dispatcher4.getString(2132018099)
                        }
                    }
                } else {
                    val binding10 = dispatcher4.binding
                    if (binding10 != null) {
                        val group2 = binding10.reflectionGroup as Group?
                        if (group2 != null) {
                            Extensions.visible(group2)
                        }
                    }
                    val binding11 = dispatcher4.binding
                    if (binding11 != null) {
                        val position4 = binding11.reflectionLabel
                        if (position4 != null) {
                            position4.text = dispatcher4.getString(2132018098)
                        }
                    }
                }
                // The edit, delete, share and more listeners are attached whatever the tracking or
                // reflection state is. Each listener receives the bottom sheet.
                val binding12 = dispatcher4.binding
                if (binding12 != null) {
                    val position5 = binding12.editAction
                    if (position5 != null) {
                        position5.setOnClickListener(ClickDispatcher5(dispatcher4, 26))
                    }
                }
                val binding13 = dispatcher4.binding
                if (binding13 != null) {
                    val position6 = binding13.deleteAction
                    if (position6 != null) {
                        position6.setOnClickListener(ClickDispatcher6(dispatcher4, 20))
                    }
                }
                val binding14 = dispatcher4.binding
                if (binding14 != null) {
                    val position7 = binding14.shareAction
                    if (position7 != null) {
                        position7.setOnClickListener(ClickListener(dispatcher4, 10))
                    }
                }
                val binding15 = dispatcher4.binding
                if (binding15 != null) {
                    val position8 = binding15.moreAction
                    if (position8 != null) {
                        position8.setOnClickListener(DispatchClickListenerTwo(dispatcher4, 5))
                    }
                }
                Unit
            }
            21 -> {
                val dispatcher5 = target as ExptInitialAssessmentActivity
                // A fresh card layout is inflated on each call and wrapped in a styled dialog
                // built from its root view.
                val binding = CardItemBinding.inflate(dispatcher5.layoutInflater)
                val styledDialog = UiUtils.getStyledDialog(binding.root, dispatcher5, 2132083593)
                styledDialog.window?.attributes?.windowAnimations = 2132083000
                (binding.footer as QuicksandTextView).setOnClickListener(ClickHandler(13, styledDialog, dispatcher5))
                (binding.value as QuicksandTextView).setOnClickListener(ExitPopupClickListener(styledDialog, 1))
                // Both click handlers get the dialog, so they can act on it. The dismiss listener
                // is attached only after show.
                styledDialog.show()
                styledDialog.setOnDismissListener(AssessmentDismissListener(dispatcher5))
                Unit
            }
            22 -> {
                val dispatcher6 = target as CourseIntroFragment
                // If the fragment is attached, it advances at once through the listener, and a
                // null listener means nothing happens. If it is not attached, the request is
                // recorded in advanceOnResume instead.
                if (dispatcher6.isAdded) {
                    dispatcher6.assessmentListener?.goToNextScreen()
                } else {
                    dispatcher6.advanceOnResume = true
                }
                Unit
            }
            23 -> {
                val dispatcher7 = target as FirestoreGoalsViewModel
                // A new notification builder is created from the application context of the view
                // model, and it is returned.
                GoalNotificationBuilder(dispatcher7.getApplication<Application>().applicationContext)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("platform", "android_app")
                bundle.putString("source", "home_screen")
                // The organization id and name are read from the session store at call time. The
                // event is logged before the dispatcher runs.
                bundle.putString("org_id", SessionManager.getInstance().getStringValue("organization_id"))
                bundle.putString("org_name", SessionManager.getInstance().getStringValue("organisation_name"))
                AnalyticsHelper.logEvent("emp_deboarding_learn_more_close", bundle)
                (target as LambdaDispatcher).invoke()
                Unit
            }
        }
    }
}
