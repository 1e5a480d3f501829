/*
 * Routes activity results, popup-menu clicks, an ExoPlayer listener event and a Firebase component
 * factory call to the object passed in as target, with routeId choosing the branch. The secondary
 * constructors fix the route: the five-argument one stores a media load error for invoke() under
 * route 0, and the HostComponent one uses route 2. The activity-result branches finish
 * monetization screens with extras such as "monetization_open" and "purchase_successful", which
 * ActivityCallbackRouter reads on the launching side. Other branches refresh list screens once
 * their pending item returns. A target of the wrong type for its route throws ClassCastException.
 */
package app.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.TaskRunner
import app.callbacks2.BasicMonetizationOnboardingMiniFragment
import app.hosts.HostComponent
import app.hosts.HostParams
import app.library.adapter.ShortCourseAdapter
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import app.ui.listeners.JournalFilterFragment
import app.ui.listeners2.HelpFragment
import app.ui.listeners2.HelpHostFragment
import app.ui.listeners2.TemplateFragment
import app.ui.listeners2.AccountFragment
import app.templates.TemplateStepFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.journal.activity.JournalActivity
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import java.io.IOException
import java.util.concurrent.Executor

// Shared callback object: routeId selects which captured target handles each callback.
class ResultCallbackRouter(val target: Any, val routeId: Int) :
    ListenerSet.Event<Any>,
    ActivityResultCallback<ActivityResult>,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
    com.google.firebase.components.ComponentFactory<Any>
{
    // Only config is kept as the target, with routeId 0; the other arguments are kept beside it
    // for invoke(), which reports the load error with all of them.
    constructor(
        event: AnalyticsListener.EventTime,
        backoffPolicy: LoadEventInfo,
        config: MediaLoadData,
        error: IOException,
        canceled: Boolean
    ) : this(config, 0) {
        // These assignments run after the primary constructor, which includes the property
        // initializers declared below, so the null and false defaults don't overwrite them.
        loadEventTime = event
        loadEventInfo = backoffPolicy
        loadError = error
        loadCanceled = canceled
    }

    // The load error's event time, load info, exception and cancel flag (5-argument constructor).
    private var loadEventTime: AnalyticsListener.EventTime? = null
    private var loadEventInfo: LoadEventInfo? = null
    private var loadError: IOException? = null
    private var loadCanceled: Boolean = false

    /**
     * params is not stored; only host is kept, with routeId 2.
     */
    constructor(host: HostComponent, params: HostParams) : this(host, 2)

    // The heartbeat controller from the context, the app's persistence key, the heartbeat
    // consumers, the user-agent publisher and the background executor; its constructor is
    // private, so its own component's factory builds it from the same dependencies.
    override fun create(container: com.google.firebase.components.ComponentContainer): Any =
        DefaultHeartBeatController.component().factory.create(container)

    /**
     * Needs a router built with the five-argument constructor, because the !! operators throw if
     * the load fields were never set. It reports the stored load error to the listener that
     * ListenerSet passes in.
     */
    override fun invoke(listener: Any) {
        (listener as AnalyticsListener).onLoadError(loadEventTime!!, loadEventInfo!!, target as MediaLoadData, loadError!!, loadCanceled)
    }

    override fun onActivityResult(result: ActivityResult) {
        when (routeId) {
            1 -> {
                val launcher = target as BasicMonetizationOnboardingMiniFragment
                // Whatever the incoming result code, the hosting activity returns RESULT_OK and
                // finishes.
                val responseData = Intent().putExtra(
                    "monetization_open", true
                )
                launcher.requireActivity().setResult(Activity.RESULT_OK, responseData)
                // RESULT_OK with "monetization_open" is what the TorleLorActivity route checks
                // for.
                launcher.requireActivity().finish()
            }

            3 -> {
                val fragment = target as LibraryAllTopPicksFragment
                try {
                    // A null binding returns from onActivityResult altogether. The returns below,
                    // taken when any pendingItemInfo entry is blank, likewise skip the rest of the
                    // branch.
                    val binding = fragment.binding ?: return
                    val itemInfo = fragment.pendingItemInfo
                    val recyclerView = binding.recyclerView as RecyclerView
                    // pendingItemInfo must hold exactly three strings, and the first identifies
                    // the item in the adapter. A completed result updates the item's status
                    // through the view model and marks it completed; any other result only
                    // refreshes the item. The adapter is cast with as?, so a list backed by
                    // another adapter type is left alone.
                    if (result.data?.getBooleanExtra("isCompleted", false) == true) {
                        if (itemInfo.size == 3) {
                            if (itemInfo.any { it.isBlank() }) return
                            fragment.viewModel?.updateItemStatus(
                                itemInfo[0],
                                itemInfo[1],
                                itemInfo[2],
                                fragment.analyticsSource,
                                fragment.analyticsSection
                            )

                            val adapter = recyclerView.adapter as? ShortCourseAdapter
                            adapter?.markCompleted(itemInfo[0])
                        }
                    } else if (itemInfo.size == 3) {
                        if (itemInfo.any { it.isBlank() }) return
                        val adapter = recyclerView.adapter as? ShortCourseAdapter
                        adapter?.refreshItem(itemInfo[0])
                    }
                } catch (exception: Exception) {
                    LogHelper.e(fragment.logTag, exception)
                }
            }

            8 -> {
                val fragment = target as GoalsRevampListingFragment
                try {
                    // Nothing happens unless a goal is pending and the result carries
                    // "isCompleted" true. In that case the goal is tracked at pendingPosition, and
                    // that position is revealed in the adapter.
                    fragment.pendingGoal?.let { goal ->
                        if (result.data?.getBooleanExtra(
                                "isCompleted", false
                            ) == true
                        ) {
                            fragment.goalsViewModel.trackGoal(
                                goal, fragment.pendingPosition, 2, null
                            )
                            fragment.goalsAdapter?.revealPosition(fragment.pendingPosition)
                        }
                    }
                } catch (ex: Exception) {
                    LogHelper.e(fragment.logTag, ex)
                }
            }

            9 -> {
                val activity = target as JournalActivity
                val resultCode = result.resultCode
                // A cancelled result still counts when a draft was saved in this session.
                val entrySaved = resultCode == -1 || (resultCode == 0 &&
                        result.data?.getBooleanExtra("draftEntrySavedInCurrSession", false) == true)
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. A saved entry refreshes the
                // list, but only if the container holds a JournalFilterFragment, and then
                // collapses the header sheet.
                if (entrySaved) {
                    val fragment = activity.supportFragmentManager.findFragmentById(R.id.journal_fragment_container)
                    (fragment as? JournalFilterFragment)?.refreshList()

                    val binding = activity.binding
                    if (binding != null) {
                        binding.dividerTop.visibility = View.INVISIBLE
                        BottomSheetBehavior.from(binding.headerLayout)
                            .setState(BottomSheetBehavior.STATE_COLLAPSED)
                    }

                    // The notification prompt is considered only when the stored save count is
                    // exactly 1. shouldPrompt returns a pair whose two parts are cast to Boolean.
                    // If either is true, TaskRunner(8, activity, prompt) is posted on the main
                    // looper to run 2000 ms later.
                    if (ApplicationPersistence.instance.getIntValue("notification_journal_save_count") == 1) {
                        val promptState = activity.notificationPromptState
                        if (!promptState.hasNotificationPermission()) {
                            val prompt = promptState.shouldPrompt(false)
                            if (prompt.first as Boolean || prompt.second as Boolean) {
                                try {
                                    Handler(Looper.getMainLooper())
                                        .postDelayed(TaskRunner(8, activity, prompt), 2000L)
                                } catch (exception: Exception) {
                                    LogHelper.e(activity.logTag, exception)
                                }
                            }
                        }
                    }
                }
                // This collapse runs for any result, saved or not, unless the view model asks to
                // keep the sheet expanded. After a saved entry the sheet was already collapsed
                // above.
                val viewModel = activity.journalViewModel
                if (viewModel != null && !viewModel.keepSheetExpanded) {
                    val binding = activity.binding
                    if (binding != null) {
                        binding.dividerTop.visibility = View.INVISIBLE
                        BottomSheetBehavior.from(binding.headerLayout)
                            .setState(BottomSheetBehavior.STATE_COLLAPSED)
                    }
                }
            }

            else -> {
                // Sets purchaseCompleted, calls resetSubscriptionPrefs(true), and returns
                // RESULT_OK with "purchase_successful" true, which ActivityCallbackRouter route 3
                // checks.
                val activity = target as MiniMonetizationActivity
                activity.purchaseCompleted = true
                ApplicationPersistence.instance.resetSubscriptionPrefs(true)
                val responseData = Intent().putExtra(
                    "purchase_successful", true
                )
                activity.setResult(Activity.RESULT_OK, responseData)
                activity.finish()
            }
        }
    }

    /**
     * All three routes act only on the help action: item!! throws on a null item, and other items
     * return false. The help action swaps in HelpFragment for route 4, or TemplateFragment for
     * route 5 and any other id, through the TemplateActivity hosting the fragment.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean =
        when (routeId) {
            4 -> {
                val fragment = target as HelpHostFragment
                if (item!!.itemId == R.id.item_action_help) {
                    (fragment.activity as TemplateActivity).replaceFragment(HelpFragment())
                    true
                } else {
                    false
                }
            }

            5 -> {
                val fragment = target as AccountFragment
                if (item!!.itemId == R.id.item_action_help) {
                    (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment())
                    true
                } else {
                    false
                }
            }

            else -> {
                // The condition is inverted compared with the routes above, but the outcome is the
                // same: false for other items, and true after the swap.
                val fragment = target as TemplateStepFragment
                if (item!!.itemId != R.id.item_action_help) {
                    false
                } else {
                    (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment())
                    true
                }
            }
        }
}
