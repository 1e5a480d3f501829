/*
 * Routes callbacks from ExoPlayer, Firebase, Play Integrity, the datatransport persistence layer,
 * activity results and popup menus through one class. Each instance carries a target object and a
 * kind code. Every callback casts target to the type it needs, so an instance only works under the
 * interface that matches what it was built with. invoke, onActivityResult and onMenuItemClick
 * branch on kind. create, handle, execute and both then overloads use target alone.
 */
package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import app.analytics.AnalyticsHelper
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampGoalDetailFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment.LibraryParentFragment
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.launch
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.callbacks4.DispatchActionAlt
import app.dispatch.IntegrityTokenProvider
import app.dispatch.StateHolder
import integrity.TokenRequest
import app.library.adapter.LibraryCollectionsAdapter
import app.library.viewmodel.handleNewDynamicActivityResult
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.ListenerSet
import androidx.appcompat.widget.PopupMenu
import app.tele.providers.ReturnFromPwaCollector
import app.dashboard.cards.TeleEntryPointVariantGDashboardFragment
import app.ui.listeners2.AdvisorFragment
import app.ui.listeners2.BackNavigationFragment
import app.ui.listeners2.DeboardingNavigation
import app.ui.listeners2.HelpFragment
import app.ui.listeners2.SimpleContentFragment
import app.ui.listeners2.TemplateFragment3
import app.ui.listeners2.TutorialFragment
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import app.text.StringUtils2
import com.google.android.exoplayer2.video.VideoSize

/**
 * Every cast of target or of a callback argument throws ClassCastException when the instance is
 * used with a kind or interface that does not match the objects it was built with.
 */
class ActionCallback(@JvmField val target: Any?, @JvmField val kind: Int) : ListenerSet.Event<Any>, SuccessContinuation<Any?, Any?>, com.google.firebase.components.ComponentFactory<Any?>, androidx.activity.result.ActivityResultCallback<Any?>, Continuation<Any?, Any?>, Deferred.DeferredHandler<Any?>, PopupMenu.OnMenuItemClickListener, SynchronizationGuard.CriticalSection<Any?> {

    /**
     * The Kotlin field initializer for eventInfo runs inside the primary constructor call, before
     * this body. The assignment here therefore survives, and kind 0 in invoke can dereference
     * eventInfo with !!.
     */
    constructor(eventInfo: AnalyticsListener.EventTime, size: VideoSize) : this(size, 0) {
        this.eventInfo = eventInfo
    }

    /** The event time kind 0 reports the size change with (set by the size-change constructor). */
    private var eventInfo: AnalyticsListener.EventTime? = null

    /**
     * Ignores the container and hands back the object supplied at construction, so the component
     * resolves to an instance that already exists.
     */
    override fun create(p1: com.google.firebase.components.ComponentContainer): Any? = target

    /**
     * Runs once the deferred provider becomes available and forwards it, together with target, to
     * the static method on AndroidAppCheckTokenProvider.
     */
    override fun handle(p1: Provider<Any?>) {
        AndroidAppCheckTokenProvider.b(target as AndroidAppCheckTokenProvider, p1)
    }

    /**
     * ListenerSet calls this once per registered listener. Kind 0 reports a video size change,
     * kind 16 reports audio attributes, and every other kind treats target as Metadata.
     */
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val listener = p1 as AnalyticsListener
                val size = target as VideoSize
                // Both the VideoSize overload and the older overload with separate width, height,
                // rotation and pixel ratio are called, so a listener that overrides either one
                // receives the change.
                listener.onVideoSizeChanged(eventInfo!!, size)
                val width = size.width
                listener.onVideoSizeChanged(eventInfo!!, width, size.height, size.unappliedRotationDegrees, size.pixelWidthHeightRatio)
            }
            16 -> (p1 as com.google.android.exoplayer2.Player.Listener).onAudioAttributesChanged(target as com.google.android.exoplayer2.audio.AudioAttributes)
            else -> (p1 as com.google.android.exoplayer2.Player.Listener).onMetadata(target as Metadata)
        }
    }

    /**
     * Runs inside the synchronization guard's critical section, and the cleanup result becomes the
     * section's return value.
     */
    override fun execute(): Any? = (target as EventStore).cleanUp()

    /**
     * itemAdapter stays null unless the recycler's adapter is a LibraryCollectionsAdapter, so
     * markCompleted is skipped for any other adapter.
     */
    override fun onActivityResult(p1: Any?) {
        var itemAdapter: LibraryCollectionsAdapter? = null
        when (kind) {
            // Nothing is launched when the fragment has no view model. Launching in viewModelScope
            // ties the collection to the view model's lifetime, and it runs on the Default
            // dispatcher.
            3 -> {
                val result = p1 as androidx.activity.result.ActivityResult
                val reminderSubFragment = target as TeleEntryPointVariantGDashboardFragment
                val reminderMainViewModel = reminderSubFragment.viewModel
                if (reminderMainViewModel != null) {
                    reminderMainViewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                        ReturnFromPwaCollector(reminderMainViewModel, result).collect()
                    }
                }
            }
            // The result is handed to the library view model's handler in a coroutine on the
            // Default dispatcher inside viewModelScope.
            5 -> {
                val result = p1 as androidx.activity.result.ActivityResult
                val libraryParentFragment = target as LibraryParentFragment
                val libraryViewModel = libraryParentFragment.libraryViewModel
                libraryViewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) {
                    libraryViewModel.handleNewDynamicActivityResult(result)
                }
            }
            // Example: an isCompleted extra of true with keys "a", "b", "c" stores the completion
            // status, marks "a" in the adapter, calls onItemCompleted("a") and logs the complete
            // event. A missing or false extra logs only the incomplete event.
            7 -> {
                val result = p1 as androidx.activity.result.ActivityResult
                val libraryCollectionDetailFragment = target as LibraryCollectionDetailFragment
                val arrayList = libraryCollectionDetailFragment.activityKeys
                val hashMap = libraryCollectionDetailFragment.analyticsParams
                val data = result.data
                try {
                    if (data != null && data.getBooleanExtra("isCompleted", false)) {
                        // Only marked as completed when all three keys are filled in
                        if (arrayList.size == 3 && arrayList.none { StringUtils2.isBlank(it) }) {
                            val existingCard = libraryCollectionDetailFragment.completionTracker
                            if (existingCard != null) {
                                val first = arrayList[0]
                                val second = arrayList[1]
                                val third = arrayList[2]
                                val collection = libraryCollectionDetailFragment.collection
                                // A fragment with no collection records the status with an empty
                                // collection id.
                                val collectionId = collection?.id ?: ""
                                existingCard.addOrUpdateCompletionStatus(first, second, third, collectionId, libraryCollectionDetailFragment.progressInfo)
                            }
                            val binding = libraryCollectionDetailFragment.binding
                            val adapter = if (binding != null) binding.recyclerView.adapter else null
                            if (adapter is LibraryCollectionsAdapter) {
                                itemAdapter = adapter
                            }
                            itemAdapter?.markCompleted(arrayList[0])
                            libraryCollectionDetailFragment.onItemCompleted(arrayList[0])
                        }
                        val analyticsTag = AnalyticsHelper.LOG_TAG
                        val bundle = Bundle()
                        // Only String, Int and Boolean values are copied into the bundle. Values
                        // of any other type, and nulls, are left out of the event.
                        for (key in hashMap.keys) {
                            when (val value = hashMap[key]) {
                                is String -> bundle.putString(key, value)
                                is Int -> bundle.putInt(key, value)
                                is Boolean -> bundle.putBoolean(key, value)
                            }
                        }
                        // feedback_helpful takes the showSelling extra and is false when that
                        // extra is absent.
                        bundle.putBoolean("feedback_helpful", data.getBooleanExtra("showSelling", false))
                        AnalyticsHelper.logEvent("lib_collect_activity_complete", bundle)
                    } else {
                        val analyticsTag = AnalyticsHelper.LOG_TAG
                        val bundle = Bundle()
                        for (key in hashMap.keys) {
                            when (val value = hashMap[key]) {
                                is String -> bundle.putString(key, value)
                                is Int -> bundle.putInt(key, value)
                                is Boolean -> bundle.putBoolean(key, value)
                            }
                        }
                        AnalyticsHelper.logEvent("lib_collect_activity_incomplete", bundle)
                    }
                    // The parameters are cleared after either event, so they do not carry over to
                    // the next result. If an exception is thrown before this line, the map keeps
                    // its entries.
                    hashMap.clear()
                } catch (e: Exception) {
                    // Any exception from the steps above is logged under the fragment's tag
                    // instead of propagating to the activity result dispatcher.
                    LogHelper.e(libraryCollectionDetailFragment.logTag, e)
                }
            }
            9 -> {
                val result = p1 as androidx.activity.result.ActivityResult
                val n16aScreenFragment = target as N16AScreenFragment
                // The result and fragment are passed to DispatchActionAlt with selector 7, run
                // through logError under the fragment's log tag.
                logError(n16aScreenFragment.logTag, block = DispatchActionAlt(7, result, n16aScreenFragment))
            }
            13 -> {
                val result = p1 as androidx.activity.result.ActivityResult
                val goalsRevampGoalDetailFragment = target as GoalsRevampGoalDetailFragment
                try {
                    // -1 is the value of Activity.RESULT_OK, and every other result code is
                    // ignored.
                    if (result.resultCode == -1) {
                        val data = result.data
                        // Both a missing intent and a goalDeleted extra that is absent or false
                        // are treated as an edit.
                        if (data == null || !data.getBooleanExtra("goalDeleted", false)) {
                            val previousEntry = androidx.navigation.fragment.NavHostFragment.findNavController(goalsRevampGoalDetailFragment).previousBackStackEntry
                            if (previousEntry != null) {
                                // Setting the flag on the previous back stack entry's
                                // SavedStateHandle lets the screen underneath read it when the
                                // user navigates back.
                                previousEntry.savedStateHandle["wasGoalEdited"] = true
                            }
                            val goalsViewModel = goalsRevampGoalDetailFragment.getViewModel()
                            // The view model's goalId is reassigned from the fragment before the
                            // reload, so reloadGoal works on this fragment's goal.
                            goalsViewModel.goalId = goalsRevampGoalDetailFragment.goalId
                            goalsRevampGoalDetailFragment.reloadGoal()
                        } else {
                            goalsRevampGoalDetailFragment.getViewModel().goalDeletedEvent.postValue(SingleUseEvent(true))
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(goalsRevampGoalDetailFragment.logTag, e)
                }
            }
            else -> {
                // Covers every kind not listed above. The listing refreshes only on RESULT_OK.
                val result = p1 as androidx.activity.result.ActivityResult
                val goalsRevampListingFragment = target as GoalsRevampListingFragment
                if (result.resultCode == -1) {
                    goalsRevampListingFragment.getGoalsViewModel().refreshGoals()
                }
            }
        }
    }

    /**
     * Each branch returns true only when the clicked item id equals the single id it compares
     * against. Otherwise it returns false, so the menu treats the click as not handled.
     */
    override fun onMenuItemClick(p1: MenuItem): Boolean {
        when (kind) {
            10 -> {
                var isOK = false
                val deboardingNavigation = target as DeboardingNavigation
                if (p1.itemId == 2131361984) {
                    (deboardingNavigation.activity as TemplateActivity).replaceFragment(HelpFragment())
                    isOK = true
                }
                return isOK
            }
            11 -> {
                var isOK = false
                // On a match this branch runs the screen-specific step, copies headings and the
                // user list into the activity's templateData, saves progress and then replaces the
                // fragment.
                val advisorFragment = target as AdvisorFragment
                if (p1.itemId == 2131361984) {
                    val enrolDate = advisorFragment.screenId
                    isOK = true
                    var currentScreenId: String?
                    when (enrolDate) {
                        "s37", "s55", "s56", "s141" -> when (advisorFragment.selectedOption) {
                            1 -> advisorFragment.showNextStep()
                            else -> advisorFragment.goToNextScreen()
                        }
                        "s45", "s51", "s139", "s138", "s140", "s142", "s150", "s152", "s154" -> advisorFragment.goToNextScreen()
                        "s128" -> when (advisorFragment.selectedOption) {
                            0 -> advisorFragment.showFirstStep()
                            else -> advisorFragment.goToNextScreen()
                        }
                        "s129" -> when (advisorFragment.selectedOption) {
                            0 -> advisorFragment.showNextStep()
                            else -> advisorFragment.goToNextScreen()
                        }
                        "s151" -> when (advisorFragment.selectedOption) {
                            2 -> advisorFragment.showNextStep()
                            else -> advisorFragment.goToNextScreen()
                        }
                        else -> {}
                    }
                    val map = (advisorFragment.activity as TemplateActivity).templateData
                    val title = advisorFragment.headings
                    map.put("headings", title)
                    val map2 = advisorFragment.userList
                    map.put("list", map2)
                    // The same user list object is stored under both "list" and
                    // "s45_37_user_list".
                    map.put("s45_37_user_list", map2)
                    advisorFragment.saveProgress()
                    // The id is read from the template host after the step and save above. "s142"
                    // leads to TemplateFragment3, and any other id to TutorialFragment.
                    currentScreenId = advisorFragment.getTemplateHost().getCurrentScreenId()
                    if (currentScreenId == "s142") {
                        (advisorFragment.activity as TemplateActivity).replaceFragment(TemplateFragment3())
                    } else {
                        (advisorFragment.activity as TemplateActivity).replaceFragment(TutorialFragment())
                    }
                }
                return isOK
            }
            else -> {
                // Covers every kind other than 10 and 11, with the same id check as the other
                // branches.
                var isOK = false
                val backNavigationFragment = target as BackNavigationFragment
                if (p1.itemId == 2131361984) {
                    (backNavigationFragment.activity as TemplateActivity).replaceFragment(SimpleContentFragment())
                    isOK = true
                }
                return isOK
            }
        }
    }

    /**
     * Wraps the integrity token in a StateHolder and builds a TokenRequest from it. Tasks.call
     * runs that request on the provider's blocking executor, and the returned task completes with
     * the request's outcome, failing if it throws.
     */
    override fun then(p1: Any?): Task<Any?> {
        val tokenResponse = p1 as IntegrityTokenResponse
        val integrityTokenProvider = target as IntegrityTokenProvider
        val prepareIntegrityTokenResponse = StateHolder(tokenResponse.token())
        val integrityTokenProvider1 = TokenRequest(integrityTokenProvider, prepareIntegrityTokenResponse)
        @Suppress("UNCHECKED_CAST")
        val voidTask = Tasks.call(integrityTokenProvider.blockingExecutor, integrityTokenProvider1) as Task<Any?>
        return voidTask
    }

    /**
     * The incoming task is never inspected, so the Runnable runs whether it succeeded or failed.
     * The continuation's result is a Task already completed with null.
     */
    override fun then(p1: Task<Any?>): Any? {
        (target as Runnable).run()
        return Tasks.forResult(null)
    }
}
