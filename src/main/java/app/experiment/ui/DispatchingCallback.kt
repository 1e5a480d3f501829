/*
 * Routes callbacks from many screens through one function object. Each callback carries an integer
 * kind that chooses a branch, a target that the branch casts to a screen, scope or callback, and a
 * value that arrives through invoke. Each branch casts both the target and the value to the types
 * it expects, then updates views, navigates, launches intents, logs analytics or forwards data.
 * The branches share no state with one another: each one reads and writes only its own target, the
 * app-wide persistence store or the analytics helper.
 */
package app.experiment.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsHelper
import app.callbacks2.DispatchCallback
import app.dashboard.callbacks.DashboardFeedbackFragment
import app.dashboard.callbacks.GoalsRevampDashboardFragment
import app.dashboard.viewmodel.SplashState
import app.dispatch2.SdkTaskRunner
import auth.otp.SmsRetrievalResult
import app.goals2.GoalsDashboardCardInfo
import app.mood2.MoodLogItem
import app.tracker.adapters.MoodHistoryAdapter
import app.loginflow.MoodLogsFragment
import app.tracker.insights.MoodLogsItemCallback
import app.loginflow.MoodLogsScrollListener
import app.tracker.view.QuaneRioFragment
import app.ui.listeners2.CustomFragment
import app.ui.listeners2.GoalSetupFragment2
import app.ui.listeners2.ListFragment
import app.ui.listeners2.ScreenResult17Fragment
import app.uimodel.DashboardEventType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import app.adapters.ViewAndBundleAdapter
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.goals.revamp.activity.GoalsRevampActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampFragment
import com.dorrino.b2b.components.goals.revamp.fragment.SelectAmahaGoalsFragment
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerFirestoreStatsModel
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import com.dorrino.b2b.components.splash.activity.SplashScreenActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.channels.ProducerScope
import java.util.Calendar

/**
 * Works as a plain (Any?) -> Unit, so it can be passed wherever a one-argument lambda is expected.
 * The kind fixed at construction must match the runtime types of target and of every value passed
 * to invoke; if they do not match, the unchecked casts throw ClassCastException. Any kind not
 * listed, including a negative one, falls to the last branch.
 */
class DispatchingCallback(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * Picks the branch by kind on every call. The suppression covers the casts to generic types
     * such as ArrayList<MoodLogItem> and SingleUseEvent, whose type arguments cannot be checked at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A non-null Intent is required here; a null value makes this cast throw.
                val intent = value as Intent
                (target as NewDashboardSavedItemsActivity).launcher.launch(intent)
            }
            1 -> {
                val stats = value as MultiTrackerFirestoreStatsModel?
                val fragment = target as QuaneRioFragment
                // A null stats model leaves the fragment untouched.
                stats?.let {
                    // Calculate offset from earliest tracked date
                    val earliestCal = Calendar.getInstance().apply {
                        timeInMillis = it.earliestTrackedDateInSeconds * 1000L
                    }
                    val currentCal = Calendar.getInstance()
                    // WEEK_OF_YEAR resets at the start of each year, so this difference only
                    // counts weeks while both dates fall in the same calendar year.
                    val weeksDiff = currentCal.get(Calendar.WEEK_OF_YEAR) - earliestCal.get(Calendar.WEEK_OF_YEAR)
                    val earliestIsSunday = earliestCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                    val currentIsSunday = currentCal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                    // Adds a week when the earliest date is a Sunday and takes one away when today
                    // is a Sunday, but never goes below zero that way. Example: earliest in week
                    // 10 on a Sunday and today in week 12 on a Wednesday gives 2 + 1 = 3.
                    var weeks = weeksDiff + (if (earliestIsSunday) 1 else 0)
                    if (currentIsSunday && weeks > 0) {
                        weeks--
                    }
                    fragment.tappedNextCount = weeks

                    // When no days are tracked, the empty-state card is shown and the scroll
                    // content is hidden, and the labels and nav buttons are not updated.
                    if (it.dayTrackedCount == 0) {
                        fragment.binding?.cardLayout?.visibility = View.VISIBLE
                        fragment.binding?.scrollView?.visibility = View.GONE
                    } else {
                        fragment.binding?.titleText?.text = it.dayTrackedCount.toString()
                        // Each of the five labels uses the singular string when its count is
                        // exactly 1 and the formatted plural string otherwise, including for zero.
                        fragment.binding?.labelFirst?.text =
                            if (it.mood1TrackCount == 1) {
                                fragment.getString(R.string.time)
                            } else {
                                fragment.getString(R.string.times, it.mood1TrackCount)
                            }

                        fragment.binding?.labelSecond?.text =
                            if (it.mood2TrackCount == 1) {
                                fragment.getString(R.string.time)
                            } else {
                                fragment.getString(R.string.times, it.mood2TrackCount)
                            }

                        fragment.binding?.labelThird?.text =
                            if (it.mood3TrackCount == 1) {
                                fragment.getString(R.string.time)
                            } else {
                                fragment.getString(R.string.times, it.mood3TrackCount)
                            }

                        fragment.binding?.labelFourth?.text =
                            if (it.mood4TrackCount == 1) {
                                fragment.getString(R.string.time)
                            } else {
                                fragment.getString(R.string.times, it.mood4TrackCount)
                            }

                        fragment.binding?.labelFifth?.text =
                            if (it.mood5TrackCount == 1) {
                                fragment.getString(R.string.time)
                            } else {
                                fragment.getString(R.string.times, it.mood5TrackCount)
                            }

                        // Runs only after tappedNextCount and the labels are set, so the buttons
                        // reflect the week offset computed above.
                        fragment.updateNavButtons()
                    }
                }
            }
            2 -> {
                val visible = value as Boolean
                val activity = target as V3DashboardActivityNew
                activity.binding?.rootLayout?.visibility = if (visible) View.VISIBLE else View.GONE
            }
            3 -> {
                // The value is treated as the full list built so far, not as a page of new items.
                // The adapter's own list is extended to match it.
                val newItems = value as ArrayList<MoodLogItem>
                val fragment = target as MoodLogsFragment
                // Seamlessly append to existing list if adapter already exists
                if (fragment.binding?.queryParams?.adapter != null) {
                    val adapter = fragment.binding?.queryParams?.adapter as? MoodHistoryAdapter
                    if (adapter != null) {
                        val currentEntries = adapter.entries
                        // Only indices past the adapter's current size are copied. Example: the
                        // adapter holds 20 entries and newItems holds 35, so indices 20 to 34 are
                        // added and notifyItemRangeInserted(20, 15) is called.
                        val start = currentEntries.size
                        val end = newItems.size
                        for (index in start until end) {
                            newItems.getOrNull(index)?.let { currentEntries.add(it) }
                        }
                        adapter.notifyItemRangeInserted(start, end - start)
                    }
                } else {
                    // On the first delivery, the layout manager, adapter and scroll listener are
                    // set up once. The adapter is then non-null on later deliveries, so they take
                    // the append path.
                    fragment.binding?.queryParams?.layoutManager =
                        LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false)
                    fragment.binding?.queryParams?.adapter =
                        MoodHistoryAdapter(newItems, fragment.activityCatalog, MoodLogsItemCallback(fragment))

                    fragment.binding?.queryParams?.addOnScrollListener(MoodLogsScrollListener(fragment))
                    // Setting isLoaded here lets the constraint change below run on this same
                    // call.
                    fragment.isLoaded = true

                    // Track mood tracker screenload event
                    val viewModel = fragment.requireViewModel()
                    if (viewModel.analyticsEnabled) {
                        // The flag is cleared before logging, so the screen-load event is sent at
                        // most once while this view model's flag stays false.
                        viewModel.analyticsEnabled = false
                        AnalyticsHelper.logEvent(
                            "mood_tracker_screenload",
                            Bundle().apply {
                                putString("screen", "mood_tracker_logs")
                                putInt("total_entries", newItems.size)
                            },
                        )
                    }
                }

                // This runs on every delivery once the list has loaded, not only the first time.
                // Clearing the top constraints again leaves the layout the same.
                if (fragment.isLoaded) {
                    // Drop the top constraint of the list container once loaded
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(fragment.binding?.payloadData as ConstraintLayout?)
                    // Clears both top anchors of the rft view, zeroes its top margin and resets
                    // its gone margin. getConstraint returns null when the view is not in the
                    // cloned layout, and then nothing changes.
                    constraintSet.getConstraint(R.id.rft)?.layout?.apply {
                        topToBottom = ConstraintSet.UNSET
                        topToTop = ConstraintSet.UNSET
                        topMargin = 0
                        goneTopMargin = Int.MIN_VALUE
                    }
                    constraintSet.applyTo(fragment.binding?.payloadData as ConstraintLayout?)
                }
                // In the empty state, the info layout is hidden after the list setup above.
                if (fragment.getState().isEmptyState) {
                    fragment.binding?.infoLayout?.visibility = View.GONE
                }
            }
            4 -> {
                val resId = value as Int
                val fragment = target as DashboardFeedbackFragment
                // Needs the fragment to be attached; requireContext and requireActivity throw if
                // it is not.
                Toast.makeText(fragment.requireContext(), fragment.requireActivity().getString(resId), Toast.LENGTH_SHORT).show()
            }
            5 -> {
                val dataEvent = value as SingleUseEvent<GoalsDashboardCardInfo?>
                val fragment = target as GoalsRevampDashboardFragment
                // getContentIfNotHandled lets each event act once, so a redelivered event does
                // nothing.
                dataEvent.getContentIfNotHandled()?.let { data ->
                    ApplicationPersistence.getInstance()
                        .setBooleanValue("is_goals_exists", data.isGoalsExist)
                    // The flag is saved before the branch, so the else path below reads back the
                    // value just written for this event.
                    if (data.refreshUI) {
                        fragment.updateCardVisibility(
                            cardVisible = !(data.isPostMigrationIntroPending || !data.isGoalsExist),
                        )
                    } else {
                        if (ApplicationPersistence.getInstance()
                                .getBooleanValue("is_goals_exists", false)
                        ) {
                            fragment.openGoalsListing()
                        } else {
                            // With no goals saved, a feedback popup request goes out that targets
                            // the new-goals flow. Nothing happens if navViewModel is null.
                            fragment.navViewModel?.showFeedbackPopup(
                                NavigationData(
                                    navigationIntentType = NavigationTarget.NAV_NEW_GOALS_ADD,
                                    startActivityForResultLauncherType = DashboardEventType.GOALS_LAUNCHER,
                                ),
                            )
                        }
                    }
                }
            }
            6 -> {
                val message = value as Int?
                val fragment = target as ScreenResult17Fragment
                // A null message skips everything, so the loading state, result and finish are
                // left untouched.
                message?.let {
                    fragment.act.setLoading(false)
                    val template = fragment.activity as TemplateActivity
                    // The result returns the template's tempData and position with RESULT_OK. It
                    // is set before finishAfterTransition so the caller receives it.
                    template.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("temp_data", template.tempData)
                        putExtra("position", template.position)
                    })
                    template.finishAfterTransition()
                    (fragment.requireActivity() as? TemplateActivity)?.showMessage(it)
                }
            }
            7 -> {
                val message = value as Int?
                val fragment = target as CustomFragment
                message?.let {
                    fragment.act.setLoading(false)
                    // Goes back to goals only when the launching intent has a source extra and the
                    // helper matches it against "goals". Otherwise it navigates back one step.
                    if ((fragment.activity as TemplateActivity).intent.hasExtra("source") &&
                        ViewAndBundleAdapter.hasIntentExtra(
                            fragment.act,
                            "source",
                            "goals",
                        )
                    ) {
                        (fragment.activity as TemplateActivity).navigateToGoals()
                    } else {
                        fragment.act.navigateBack()
                    }
                    (fragment.requireActivity() as? TemplateActivity)?.showMessage(it)
                }
            }
            8 -> {
                val message = value as Int?
                val fragment = target as GoalSetupFragment2
                message?.let {
                    fragment.templateActivity().setLoading(false)
                    // Same routing rule as the previous branch, but it reads the source extra
                    // straight from the intent and compares it to "goals".
                    if (fragment.templateActivity().intent.hasExtra("source") && fragment.templateActivity().intent.getStringExtra("source") == "goals") {
                        fragment.templateActivity().navigateToGoals()
                    } else {
                        fragment.templateActivity().navigateBack()
                    }
                }
                // Checks the same null test again, so the message is shown only when one was
                // delivered, after navigation has been requested.
                message?.let {
                    (fragment.requireActivity() as? TemplateActivity)?.showMessage(it)
                }
            }
            9 -> {
                val message = value as Int?
                val fragment = target as ListFragment
                // Unlike the two branches above, this one does not clear the loading state before
                // it navigates.
                message?.let {
                    if (fragment.templateActivity().intent.hasExtra("source") && fragment.templateActivity().intent.getStringExtra("source") == "goals") {
                        fragment.templateActivity().navigateToGoals()
                    } else {
                        fragment.templateActivity().navigateBack()
                    }
                    (fragment.requireActivity() as? TemplateActivity)?.showMessage(it)
                }
            }
            10 -> {
                val callback = value as SmsRetrievalResult
                val success = callback is SmsRetrievalResult.Success
                val scope = target as ProducerScope<String>
                // Only a Success result sends its message. Every result, success or not, then
                // closes the channel, so the collector sees at most one element and then
                // completes.
                if (success) {
                    // trySend does not suspend. Its result is ignored, so if the send fails the
                    // element is dropped and the channel still closes.
                    scope.trySend((callback as SmsRetrievalResult.Success).message)
                }
                scope.close()
            }
            11 -> {
                val isFinish = value as SingleUseEvent<Boolean?>
                val activity = target as GoalsRevampActivity
                // Only a handled-once true value pops the stack; false or null leaves navigation
                // unchanged.
                isFinish.getContentIfNotHandled()?.let {
                    if (it) {
                        try {
                            while (true) {
                                // Entries are popped until tabFragment is on top, and then
                                // tabFragment is popped as well. So the stack ends just below it.
                                if (activity.navController!!.currentBackStackEntry?.destination?.id == R.id.tabFragment) {
                                    activity.navController!!.popBackStack()
                                    break
                                }
                                activity.navController!!.popBackStack()
                            }
                        } catch (e: Exception) {
                            // Exceptions, including the one a null navController raises through
                            // !!, are logged instead of propagating.
                            LogHelper.e(activity.logTag, e)
                        }
                    }
                }
            }
            12 -> {
                val textFieldValue = value as TextFieldValue
                val nextFun = target as DispatchCallback
                val text: AnnotatedString = textFieldValue.annotatedString
                // Keeps only letters and whitespace. Example: "ab1c" becomes "abc".
                val newText = text.text.filter {
                    it.isLetter() || it.isWhitespace()
                }

                if (text.text != newText) {
                    // The selection collapses to its old end, clamped to the new length. For
                    // "ab1c" with the cursor at 4, the new text has length 3, so the cursor lands
                    // at 3.
                    val newCursorPosition = textFieldValue.selection.end.coerceAtMost(newText.length)
                    nextFun(
                        textFieldValue.copy(
                            text = newText,
                            selection = TextRange(
                                newCursorPosition,
                                newCursorPosition,
                            ),
                        ),
                    )
                } else {
                    // Unchanged text passes on as is, so selection and composition stay as the
                    // user left them.
                    nextFun(textFieldValue)
                }
            }
            13 -> {
                val args = value as SingleUseEvent<Pair<NavDirections, NavOptions?>?>
                val fragment = target as GoalsRevampFragment
                args.getContentIfNotHandled()?.let {
                    try {
                        // navigate throws when the current destination has no matching action, for
                        // example after a fast second tap that already changed the destination.
                        // This check skips the call in that case.
                        if (fragment.navController.currentDestination?.getAction(it.first.actionId) != null) {
                            // navigate
                            if (it.second != null) {
                                // with navigation options
                                fragment.navController.navigate(it.first, it.second!!)
                            } else {
                                // without navigation options
                                fragment.navController.navigate(it.first)
                            }
                        }
                    } catch (e: Exception) {
                        LogHelper.e(fragment.logTag, e)
                    }
                }
            }
            14 -> {
                val item = value as RecommendedActivityModel
                val fragment = target as SelectAmahaGoalsFragment
                try {
                    AnalyticsHelper.logEvent(
                        "activity_card_click",
                        Bundle().apply {
                            // The event is logged before the launch, so a launch that throws still
                            // leaves the click recorded.
                            putString("core_value", fragment.getString(R.string.goals))
                            putString("core_value_goal_item", item.title)
                            putString("source", "goals_ra_view_all_list")
                        },
                    )
                    // The launcher must be registered on the fragment before this runs. Any
                    // exception from logging or launching is caught and logged.
                    fragment.resultLauncher.launch(
                        Intent(fragment.requireActivity(), ZendeNorPlaybackActivity::class.java)
                            .putExtra("model", item)
                            .putExtra("source", "view_all_screen"),
                    )
                } catch (ex: Exception) {
                    LogHelper.e(fragment.logTag, ex)
                }
            }
            15 -> {
                val loaded = value as SplashState.Loaded
                val activity = target as SplashScreenActivity
                // The loaded state and the activity are handed to SdkTaskRunner and run on the
                // main thread.
                activity.runOnUiThread(SdkTaskRunner(10, loaded, activity))
            }
            16 -> {
                val isVisible = value as Boolean?
                val activity = target as MiniMonetizationActivity
                isVisible?.let {
                    if (it) {
                        try {
                            // The dialog is shown only while the activity is resumed. Any
                            // exception from show is logged instead of being thrown.
                            if (activity.isResumed) {
                                activity.loadingDialog.show()
                            }
                        } catch (e: Exception) {
                            LogHelper.e(activity.logTag, e)
                        }
                    } else {
                        // A false value hides the loader whether or not the activity is resumed.
                        activity.hideLoader()
                    }
                }
            }
            else -> {
                val isVisible = value as Boolean?
                val activity = target as MonetizationActivity
                // A non-null value is only stored in pendingFlag; nothing in this branch acts on
                // it right away.
                isVisible?.let { activity.pendingFlag = it }
            }
        }
    }
}
