// This file uses a non-public class of ExoPlayer (PlaybackInfo).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.listeners2

import app.library.adapter.ShortCourseAdapter
import com.google.firebase.analytics.connector.AnalyticsConnector
import android.content.Intent
import android.os.BaseBundle
import android.util.Log
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListContainerBinding
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.google.android.exoplayer2.Player
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.CommunityOnBoardingWelcomeActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import app.library.listeners.CollectionsFragment
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.crashlytics.internal.Logger
import androidx.appcompat.widget.PopupMenu
import app.ui.listeners2.MenuFragment
import notes.NotesEntryFragment
import notes.NotesHistoryFragment
import notes.NotesListFragment
import com.google.android.exoplayer2.PlaybackInfo
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsAnalyticsListener
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation for several call sites; [kind] selects which
 * body runs and [target] is the object the callback acts on.
 */
class ListenerDispatcher(
    val target: Any,
    val kind: Int,
) : Deferred.DeferredHandler<AnalyticsConnector>, ActivityResultCallback<Any>, PopupMenu.OnMenuItemClickListener, ListenerSet.Event<Any> {

    /**
     * Runs once the deferred AnalyticsConnector provider delivers a connector, and ignores kind.
     * It first registers a CrashlyticsAnalyticsListener under the "clx" origin and tries "crash"
     * only if that fails. With a handle, it builds a breadcrumb receiver and a 500 ms blocking
     * event logger and installs both on the listener and on the proxy. With no handle from either
     * origin it logs a warning and returns, leaving the proxy untouched.
     */
    override fun handle(provider: Provider<AnalyticsConnector>) {
        // target must be an AnalyticsDeferredProxy in this path, or the cast throws
        // ClassCastException before anything is logged or registered.
        val proxy = target as AnalyticsDeferredProxy
        val logger = Logger.getLogger()
        logger.d("AnalyticsConnector now available.")
        val connector = provider.get()
        val eventLogger = CrashlyticsOriginAnalyticsEventLogger(connector)
        val origin = "clx"
        // Stays null unless one of the two registrations below returns a non-null handle.
        var handle: AnalyticsConnector.AnalyticsConnectorHandle? = null
        val listener = CrashlyticsAnalyticsListener()
        val clxHandle = connector.registerAnalyticsConnectorListener(origin, listener)
        // A null handle means the connector refused the "clx" registration, so the "crash" origin
        // is tried with the same listener object.
        if (clxHandle == null) {
            // Level 3 is Log.DEBUG, so this message is written only when debug logging is enabled
            // for the "FirebaseCrashlytics" tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null,
                )
            }
            val fallbackOrigin = "crash"
            handle = connector.registerAnalyticsConnectorListener(fallbackOrigin, listener)
            // A non-null handle here means the fallback origin worked; the warning is printed only
            // in that case.
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null,
                )
            }
        }
        // The fallback only runs when clxHandle is null, so at most one of the two handles is
        // non-null and this cannot overwrite a fallback handle.
        if (clxHandle != null) {
            handle = clxHandle
        }
        // Both origins refused, so it returns before the proxy is touched; breadcrumbSource and
        // analyticsEventLogger keep whatever values they had.
        if (handle == null) {
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.", null)
            return
        }
        logger.d("Registered Firebase Analytics listener.")
        val breadcrumbReceiver = BreadcrumbAnalyticsEventReceiver()
        // The ConnectorEventLogger is wrapped, so events reach the connector through
        // BlockingEventLogger with a millisecond time unit (a 500 ms wait, the value the served
        // firebase-crashlytics 19.3.0 passes here).
        val blockingLogger = BlockingAnalyticsEventLogger(eventLogger, 500, TimeUnit.MILLISECONDS)
        // Locking on the proxy makes reading breadcrumbHandlerList and replacing both proxy fields
        // one step for any other code that synchronizes on the same proxy. That code sees either
        // the old pair of fields or the new pair, never one of each.
        synchronized(proxy) {
            // Every handler already queued on the proxy is copied into the new receiver before the
            // receiver is published, so none are lost in the switch.
            for (breadcrumbHandler in proxy.breadcrumbHandlerList) {
                breadcrumbReceiver.registerBreadcrumbHandler(breadcrumbHandler)
            }
            listener.setBreadcrumbEventReceiver(breadcrumbReceiver)
            listener.setCrashlyticsOriginEventReceiver(blockingLogger)
            // The proxy gets the same receiver and blocking logger instances that were just given
            // to the listener, so both paths share them.
            proxy.breadcrumbSource = breadcrumbReceiver
            proxy.analyticsEventLogger = blockingLogger
        }
    }

    /**
     * target must be a PlaybackInfo here. Its playing flag is passed on unchanged.
     */
    override fun invoke(o: Any) {
        // Used as a ListenerSet.Event, and kind is not consulted. Each listener in the set
        // receives the current isPlaying value of the PlaybackInfo held in target.
        val playerListener = o as Player.Listener
        val state = target as PlaybackInfo
        playerListener.onIsPlayingChanged(state.isPlaying())
    }

    /**
     * kind picks the branch: 1 to 6 each expect their own target type, and every other value falls
     * to the goals branch. Each branch casts o to ActivityResult. A mismatch between kind and
     * target throws ClassCastException. In branches 1, 2, 6 and the last one this happens before
     * their try.
     */
    override fun onActivityResult(o: Any) {
        when (kind) {
            1 -> {
                val activityResult = o as ActivityResult
                val activity = target as CommunityOnBoardingWelcomeActivity
                try {
                    // -1 is Activity.RESULT_OK. The success flag is passed up only when the result
                    // is OK, data and extras exist and ACTIVITY_SUCCESS is true. Otherwise no
                    // result is set here.
                    if (activityResult.resultCode == -1) {
                        val intent: Intent? = activityResult.data
                        if (intent != null) {
                            val extras: BaseBundle? = intent.extras
                            if (extras != null && extras.getBoolean("ACTIVITY_SUCCESS")) {
                                val resultIntent = Intent()
                                resultIntent.putExtra("ACTIVITY_SUCCESS", true)
                                activity.setResult(-1, resultIntent)
                            }
                        }
                    }
                    // finish() runs for every result code, so this activity closes even when the
                    // child activity failed or was cancelled.
                    activity.finish()
                } catch (e: Exception) {
                    LogHelper.e(activity.tag, e)
                }
            }
            2 -> {
                val activityResult = o as ActivityResult
                val activity = target as NotV4RecentActivity
                try {
                    // The item handling runs only when an item was recorded before the launch.
                    // first, second and third of the stored value each supply different arguments
                    // below.
                    val pending = activity.pendingItem
                    if (pending != null) {
                        val item = pending.second
                        if (activity.notv4RecentViewModel != null) {
                            val intent: Intent? = activityResult.data
                            if (intent != null) {
                                val completed = intent.getBooleanExtra("isCompleted", false)
                                if (completed) {
                                    val viewModel = activity.notv4RecentViewModel
                                    // Missing values become empty strings. For example, an empty
                                    // strings list gives "" as the third argument, and a null
                                    // first.id gives "" as the fourth.
                                    viewModel.onItemCompleted(
                                        item.id,
                                        item.itemType,
                                        item.strings.getOrNull(0) ?: "",
                                        pending.first.id ?: "",
                                        pending.third.isFree,
                                    )
                                }
                            }
                        }
                        // Cleared whether or not the item was completed or a view model existed,
                        // so a later result cannot be applied to this item again. If an exception
                        // is thrown earlier, the catch skips this line and pendingItem keeps its
                        // value.
                        activity.pendingItem = null
                    }
                } catch (e: Exception) {
                    LogHelper.e(activity.tag, e)
                }
            }
            3 -> {
                val activityResult = o as ActivityResult
                val activity = target as V3DashboardActivityNew
                // This branch has no try block. If pendingResultTarget or dashboardViewModel is
                // null, the result is dropped without logging.
                val pendingTarget = activity.pendingResultTarget
                if (pendingTarget != null) {
                    val viewModel = activity.dashboardViewModel
                    if (viewModel != null) {
                        // postValue hands the pair to the LiveData observers on the main thread.
                        // When several posts happen before dispatch, observers see only the last
                        // one.
                        viewModel.activityResultEvent.postValue(Pair(pendingTarget, activityResult))
                        return
                    }
                }
                return
            }
            4 -> {
                val activityResult = o as ActivityResult
                val fragment = target as LibraryParentFragment
                val intent = activityResult.data
                // The result code is not checked; only the presence of the showSelling extra
                // decides. lastItemArgs must hold exactly three non-blank strings. For example,
                // ["a", " ", "c"] returns at the blank check without tracking.
                if (intent != null && intent.hasExtra("showSelling")) {
                    val ids = fragment.lastItemArgs
                    if (ids.size == 3) {
                        for (id in ids) {
                            if (id.isBlank()) {
                                return
                            }
                        }
                        val viewModel = fragment.libraryViewModel
                        viewModel.trackItemEvent(ids[0], ids[1], ids[2], viewModel.selectedDomain, fragment.openedAsFree)
                    }
                }
                return
            }
            5 -> {
                val activityResult = o as ActivityResult
                // Three outcomes follow. A result flagged wasActivityPlayed updates the item
                // status and marks the item played. A result without that flag, or with no data at
                // all, only refreshes the item. Each outcome needs exactly three non-blank ids,
                // and ids[0] is the key given to the adapter.
                val fragment = target as CollectionsFragment
                try {
                    val data: Intent? = activityResult.data
                    val ids = fragment.selectedItemInfo

                    if (data != null) {
                        try {
                            if (data.getBooleanExtra("wasActivityPlayed", false)) {
                                if (ids.size == 3) {
                                    for (id in ids) {
                                        if (id.isBlank()) {
                                            return
                                        }
                                    }
                                    // The view-model update happens first, so it still runs when
                                    // no adapter can be reached afterwards.
                                    fragment.getLibraryViewModel().updateItemStatus(ids[0], ids[1], ids[2], fragment.contentType, fragment.sourceTag)
                                    val binding = fragment.binding
                                    // With a null binding, or an adapter that is not a
                                    // ShortCourseAdapter, no adapter call is made. The selection
                                    // update above has already happened by then.
                                    val rv: RecyclerView? = if (binding != null) (binding.content as ListContainerBinding).recyclerView as RecyclerView else null
                                    // rv is null when the binding is null, and then adapter is
                                    // null too.
                                    val adapter = rv?.adapter
                                    var itemsAdapter: ShortCourseAdapter? = null
                                    if (adapter is ShortCourseAdapter) {
                                        itemsAdapter = adapter
                                    }
                                    itemsAdapter?.onItemPlayed(ids[0])
                                }
                                // Returning here keeps a played result from also running the
                                // refresh path below.
                                return
                            }
                            // Reached when data exists but wasActivityPlayed is false or absent.
                            // It is the same refresh as the no-data branch.
                            if (ids.size == 3) {
                                for (id in ids) {
                                    if (id.isBlank()) {
                                        return
                                    }
                                }
                                val binding = fragment.binding
                                val rv: RecyclerView? = if (binding != null) (binding.content as ListContainerBinding).recyclerView as RecyclerView else null
                                val adapter = rv?.adapter
                                var itemsAdapter: ShortCourseAdapter? = null
                                if (adapter is ShortCourseAdapter) {
                                    itemsAdapter = adapter
                                }
                                itemsAdapter?.refreshItem(ids[0])
                            }
                        } catch (e: Exception) {
                            // The inner catch covers the data-present paths. The outer catch
                            // covers reading selectedItemInfo and the no-data path.
                            LogHelper.e(fragment.logTag, e)
                            return
                        }
                    } else {
                        if (ids.size == 3) {
                            for (id in ids) {
                                if (id.isBlank()) {
                                    return
                                }
                            }
                            val binding = fragment.binding
                            val rv: RecyclerView? = if (binding != null) (binding.content as ListContainerBinding).recyclerView as RecyclerView else null
                            val adapter = rv?.adapter
                            var itemsAdapter: ShortCourseAdapter? = null
                            if (adapter is ShortCourseAdapter) {
                                itemsAdapter = adapter
                            }
                            itemsAdapter?.refreshItem(ids[0])
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                    return
                }
            }
            6 -> {
                val activityResult = o as ActivityResult
                val fragment = target as LibraryShortCourseDetailFragment
                try {
                    // The reload and the purchase flag are checked independently, so one result
                    // can trigger both, only one, or neither.
                    if (activityResult.resultCode == -1) {
                        fragment.reloadCourse()
                    }
                    val intent = activityResult.data
                    if (intent != null && intent.getBooleanExtra("purchase_successful", false)) {
                        // Reading value on the Lazy creates the view model on first access if it
                        // was not created yet.
                        val value = fragment.viewModelLazy.value
                        value.purchaseCompleted.postValue(true)
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.tag, e)
                }
            }
            else -> {
                // Any kind not matched above, including 7 and 8, lands here, so target must then
                // be a GoalsRevampListingFragment.
                val activityResult = o as ActivityResult
                val fragment = target as GoalsRevampListingFragment
                try {
                    val firestoreGoal = fragment.selectedGoal
                    // Tracking and refresh need both a selected goal and RESULT_OK (-1). A
                    // cancelled result leaves the list unchanged.
                    if (firestoreGoal != null && activityResult.resultCode == -1) {
                        fragment.getGoalsViewModel().trackGoal(firestoreGoal, fragment.currentSelection, 2, null)
                        val goalsAdapter = fragment.goalsAdapter
                        if (goalsAdapter != null) {
                            // Only the row at currentSelection is refreshed, the same index just
                            // passed to trackGoal.
                            goalsAdapter.refreshItem(fragment.currentSelection)
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.tag, e)
                }
            }
        }
    }

    /**
     * kind 8 expects a NotesEntryFragment, and any other kind a MenuFragment. Both handle only the
     * R.id.notes item. Any other item returns false, which tells PopupMenu the click was not
     * consumed.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            8 -> {
                val fragment = target as NotesEntryFragment
                if (item.itemId != R.id.notes) {
                    return false
                }
                (fragment.activity as TemplateActivity).replaceFragment(NotesListFragment())
                return true
            }
            else -> {
                val fragment = target as MenuFragment
                if (item.itemId != R.id.notes) {
                    return false
                }
                // Progress is saved, then the input is reset, before the history screen replaces
                // this fragment.
                fragment.saveProgress()
                fragment.resetInput()
                (fragment.activity as TemplateActivity).replaceFragment(NotesHistoryFragment())
                return true
            }
        }
    }
}
