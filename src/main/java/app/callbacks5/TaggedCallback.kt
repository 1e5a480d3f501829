// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks5

import kotlinx.coroutines.launch

import android.app.Activity
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.os.CancellationSignal
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsHelper
import app.journal.ui.SwitchableCallback
import app.library.adapter.LibraryCollectionsAdapter
import app.library.ui.IndexedActionLambda
import app.library.viewmodel.handlePlanActivityResult
import app.ui.listeners2.CardMenuFragment
import app.ui.listeners2.HelpFragment
import app.ui.listeners2.Screen17Fragment
import app.ui.listeners2.TemplateFragment7
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampAddReflectionFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.security.SecurityBlockerActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Callable

// One shared callback type; `tag` selects which behaviour applies to the captured `target`.
class TaggedCallback(val target: Any, val tag: Int) :
    Continuation<Any?, Any?>,
    ActivityResultCallback<ActivityResult>,
    CancellationSignal.OnCancelListener,
    Deferred.DeferredHandler<InteropAppCheckTokenProvider>,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
    androidx.compose.runtime.snapshots.ObserverHandle,
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    androidx.compose.ui.graphics.colorspace.DoubleFunction,
    com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent<Any>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any> {

    /**
     * Removes the target from the shared list of global write observers and then advances the
     * global snapshot. List.minus builds a new list, so the field is swapped for a copy while the
     * snapshot lock is held. If the target is not an IndexedActionLambda, the cast fails before
     * anything is removed.
     */
    override fun dispose() {
        val observer = target as IndexedActionLambda
        synchronized(androidx.compose.runtime.snapshots.lock) {
            androidx.compose.runtime.snapshots.globalWriteObservers = androidx.compose.runtime.snapshots.globalWriteObservers.minus(observer as (Any) -> Unit)
        }
        androidx.compose.runtime.snapshots.advanceGlobalSnapshot()
    }

    /**
     * Wraps the raw FlagSet in Player.Events and hands it to the listener along with the player's
     * wrappingPlayer, not the ExoPlayerImpl itself, so listeners see the player they registered
     * on.
     */
    override fun invoke(o: Any, flags: com.google.android.exoplayer2.util.FlagSet) {
        val listener = o as com.google.android.exoplayer2.Player.Listener
        val player = target as com.google.android.exoplayer2.ExoPlayerImpl
        listener.onEvents(player.wrappingPlayer, com.google.android.exoplayer2.Player.Events(flags))
    }

    /**
     * Builds a FirestoreClient from the FirebaseFirestore target's database id, persistence key,
     * settings, context and auth, app check and metadata providers. It always uses a
     * MemoryComponentProvider and runs on the AsyncQueue passed as o. The client provider's lock
     * is held while the client is built, and a non-AsyncQueue argument fails the cast.
     */
    fun c(o: Any?): Any {
        val firestore = target as FirebaseFirestore
        val queue = o as com.google.firebase.firestore.util.AsyncQueue
        synchronized(firestore.clientProvider) {
            val info = com.google.firebase.firestore.core.DatabaseInfo(firestore.databaseId, firestore.persistenceKey)
            val provider: com.google.firebase.firestore.core.ComponentProvider = com.google.firebase.firestore.core.MemoryComponentProvider(firestore.settings)
            return com.google.firebase.firestore.core.FirestoreClient(firestore.context, info, firestore.authProvider, firestore.appCheckProvider, queue, firestore.metadataProvider, provider)
        }
    }

    /**
     * Saves the resolved app check provider on the target token provider and subscribes the
     * target's token listener to it, both inside one lock on the target. If provider.get() returns
     * null, the field is set to null and no listener is added.
     */
    override fun handle(provider: Provider<InteropAppCheckTokenProvider>) {
        val tokenProvider = target as FirebaseAppCheckTokenProvider
        synchronized(tokenProvider) {
            val appCheckProvider = provider.get()
            tokenProvider.interopAppCheckTokenProvider = appCheckProvider
            appCheckProvider?.addAppCheckTokenListener(tokenProvider.tokenListener)
        }
    }

    /**
     * Clamps the input to the colour space's range for component 0 before passing it to the
     * original transfer function. Example: with a range of 0 to 1, an input of 1.5 becomes 1.0,
     * and -0.2 becomes 0.0.
     */
    override fun invoke(d: Double): Double {
        val colorSpace = target as androidx.compose.ui.graphics.colorspace.Rgb
        return colorSpace.eotfOrig.invoke(d.coerceIn(colorSpace.getMinValue(0).toDouble(), colorSpace.getMaxValue(0).toDouble()))
    }

    /**
     * Passes the current media metadata of the player that owns the component listener to the
     * given Player.Listener.
     */
    override fun invoke(o: Any) {
        // The outer player of the component listener is its synthetic this$0 field, which Kotlin
        // cannot name, so it is read by reflection.
        val component = target as com.google.android.exoplayer2.ExoPlayerImpl.ComponentListener
        val outer = component.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(component)
        (o as com.google.android.exoplayer2.Player.Listener).onMediaMetadataChanged(
            (outer as com.google.android.exoplayer2.ExoPlayerImpl).mediaMetadata
        )
    }

    /**
     * Returns whatever the target ClientHealthMetricsStore loads as its client metrics, unchanged.
     */
    override fun execute(): Any? =
        (target as com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore).loadClientMetrics()

    /**
     * Uses the tag to decide how to read the target. Tags 2, 3, 4, 11 and 12 each have a branch.
     * Any other tag is treated as the in-app update result of a SecurityBlockerActivity.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (tag) {
            2 -> {
                val activity = target as NewDashboardSavedItemsActivity
                try {
                    // With no pending activity it returns at once. The triple holds the course
                    // first, its metadata second and the day third.
                    val pending = activity.pendingActivity ?: return
                    // -1 is the value of Activity.RESULT_OK, so the completion bookkeeping runs
                    // only for a successful result.
                    if (result.resultCode == -1) {
                        val user = FirebaseSingleton.user
                        val course = pending.first
                        val day = pending.third
                        if (user != null) {
                            val miniCourses = user.miniCourses
                            if (miniCourses != null) {
                                // Matches the user's course by domain. If the pending course is
                                // null, this compares against null and can match a course whose
                                // domain is null.
                                val userCourse = miniCourses.firstOrNull { it.domain == course?.domain }
                                if (userCourse != null) {
                                    val plan = userCourse.plan
                                    if (plan != null) {
                                        val userDay = plan.firstOrNull { it.content_id == day?.content_id }
                                        // Already completed days are skipped, so returning twice
                                        // for the same day awards the 5 gamification points only
                                        // once.
                                        if (userDay != null && !userDay.isCompleted) {
                                            userDay.isCompleted = true
                                            val model = GamificationModel(5, "dashboard_daily_task", course?.course)
                                            FirebaseSingleton.addUserGamificationPointsToFirebase(model)
                                        }
                                    }
                                }
                            }
                        }
                        // The view model is updated even when no user, course or plan day matched.
                        // Missing ids and labels become empty strings, and a missing isFree counts
                        // as free.
                        val viewModel = activity.savedItemsViewModel
                        if (viewModel != null) {
                            viewModel.updateActivityCompletion(
                                day?.content_id ?: "",
                                "main_activity",
                                day?.content_label ?: "",
                                course?.domain ?: "",
                                (pending.second as TorleLorMetadata?)?.isFree ?: true
                            )
                        }
                    }
                    // Cleared after both successful and unsuccessful results, but not when an
                    // exception is thrown earlier in the try block.
                    activity.pendingActivity = null
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, e)
                }
            }
            3 -> {
                val fragment = target as LibraryParentFragment
                val viewModel = fragment.libraryViewModel
                // Runs on the Default dispatcher inside viewModelScope, so the work is tied to the
                // view model's lifetime rather than the fragment's.
                viewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) { viewModel.handlePlanActivityResult(result) }
            }
            4 -> {
                val fragment = target as LibraryCollectionDetailFragment
                val activityDetails = fragment.activityDetails
                val analyticsParams = fragment.analyticsParams
                val data = result.data
                try {
                    // Whether the showSelling extra is present decides between a complete and an
                    // incomplete event. The extra's boolean value is later logged as
                    // feedback_helpful.
                    if (data != null && data.hasExtra("showSelling")) {
                        // Marking is done only with exactly three non-blank details. Index 0 is
                        // the id passed to the view model, the adapter and the fragment callback.
                        if (activityDetails.size == 3 && activityDetails.none { it.isBlank() }) {
                            fragment.viewModel?.markActivityComplete(
                                activityDetails[0],
                                activityDetails[1],
                                activityDetails[2],
                                fragment.collection?.id ?: "",
                                fragment.source
                            )
                            val binding = fragment.binding
                            // The list row is marked only when a binding exists and its adapter is
                            // a LibraryCollectionsAdapter. Otherwise only the view model and
                            // fragment are told.
                            val adapter = if (binding != null) binding.recyclerView.adapter else null
                            (adapter as? LibraryCollectionsAdapter)?.markCompleted(activityDetails[0])
                            fragment.onActivityCompleted(activityDetails[0])
                        }
                        val bundle = Bundle()
                        // Only String, Int and Boolean values are copied into the bundle. Values
                        // of any other type are silently left out of the event.
                        for (key in analyticsParams.keys) {
                            when (val value = analyticsParams[key]) {
                                is String -> bundle.putString(key, value)
                                is Int -> bundle.putInt(key, value)
                                is Boolean -> bundle.putBoolean(key, value)
                            }
                        }
                        bundle.putBoolean("feedback_helpful", data.getBooleanExtra("showSelling", false))
                        AnalyticsHelper.logEvent("lib_collect_activity_complete", bundle)
                    } else {
                        val bundle = Bundle()
                        for (key in analyticsParams.keys) {
                            when (val value = analyticsParams[key]) {
                                is String -> bundle.putString(key, value)
                                is Int -> bundle.putInt(key, value)
                                is Boolean -> bundle.putBoolean(key, value)
                            }
                        }
                        AnalyticsHelper.logEvent("lib_collect_activity_incomplete", bundle)
                    }
                    // Emptied after each logged event so the next result starts with fresh
                    // parameters. If an exception occurs before this point, the old parameters
                    // remain.
                    analyticsParams.clear()
                } catch (e: Exception) {
                    LogHelper.e(fragment.TAG, e)
                }
            }
            11 -> {
                val fragment = target as GoalsRevampAddReflectionFragment
                // Delegates to SwitchableCallback with selector 7 and the same result and
                // fragment, run inside logError under the fragment's TAG.
                logError(fragment.TAG) { SwitchableCallback(7, result, fragment).invoke() }
            }
            12 -> {
                val fragment = target as GoalsRevampListingFragment
                // Navigates only when the result is anything other than RESULT_OK. The destination
                // id is passed as is, with no arguments.
                if (result.resultCode != -1) {
                    fragment.navigator?.navigate(2131366355, null)
                }
            }
            else -> {
                // In-app update dialog result
                val activity = target as SecurityBlockerActivity
                // Every branch finishes the activity. Only an accepted update also sets RESULT_OK,
                // and result code 1 is logged as a failed dialog.
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        AnalyticsHelper.logEvent("in_app_update_dialog_accepted", null)
                        activity.setResult(Activity.RESULT_OK, Intent())
                        activity.finish()
                    }
                    Activity.RESULT_CANCELED -> {
                        AnalyticsHelper.logEvent("in_app_update_dialog_cancelled", null)
                        activity.finish()
                    }
                    1 -> {
                        AnalyticsHelper.logEvent("in_app_update_dialog_failed", null)
                        activity.finish()
                    }
                    else -> {
                        activity.finish()
                    }
                }
            }
        }
    }

    /**
     * Cancels the fragment operation, using the container view of the fragment it belongs to.
     */
    override fun onCancel() {
        val operation = target as androidx.fragment.app.SpecialEffectsController.Operation
        operation.cancel(operation.fragment.mContainer)
    }

    /**
     * Both branches react to the same menu item id and return true to consume the click. Any other
     * item returns false. A null item throws here because of the non-null assertion.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (tag) {
            8 -> {
                val fragment = target as CardMenuFragment
                if (item!!.itemId == 2131361984) {
                    (fragment.activity as TemplateActivity).replaceFragment(HelpFragment())
                    return true
                }
                return false
            }
            else -> {
                val fragment = target as Screen17Fragment
                if (item!!.itemId == 2131361984) {
                    // Focus is cleared from the edit text before the fragment is replaced, but
                    // only while the view binding still exists.
                    val binding = fragment.binding
                    if (binding != null) {
                        val editText = binding.editText
                        val templateActivity = fragment.activity as TemplateActivity
                        templateActivity.clearEditTextFocus(fragment.requireContext(), editText)
                    }
                    (fragment.activity as TemplateActivity).replaceFragment(TemplateFragment7())
                    return true
                }
                return false
            }
        }
    }

    /**
     * Tag 0 counts down the latch, releasing a thread waiting on it, and returns null. Other tags
     * run the Callable and return its result as a Task, which becomes the continuation's result. A
     * Callable that returns something other than a Task fails the cast.
     */
    override fun then(task: Task<Any?>): Any? {
        when (tag) {
            0 -> {
                (target as CountDownLatch).countDown()
                return null
            }
            else -> {
                return (target as Callable<*>).call() as Task<*>
            }
        }
    }
}
