// The FileDownloadTask callback is facebook-core's own ModelManager.TaskHandler lambda body (private onPostExecute).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.callbacks

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.community.activity.CommunitiesPwaActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NotV4RecentActivity
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampCoreGoalsListingParentFragment
import app.library.adapter.DayPlanAdapter
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.login.activity.LoginSignupRevampActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.components.tracker.fragments.TrackerRevampLogsAndInsightsFragment
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import app.analytics.AnalyticsHelper
import app.journal.ui.JournalDashboardFragment
import app.listeners.AnalyticsListener
import app.listeners2.AnalyticsListenerHolder
import app.login.viewmodel.handleSsoResult
import app.ui.listeners2.HelpFragment
import app.ui.listeners2.OptionsFragment
import goals.revamp.coroutines.ReFetchAllGoals
import java.io.File
import okhttp3.Call
import okhttp3.EventListener

/**
 * Shared implementation of several callback interfaces; [kind] selects the activity result handler.
 */
class CallbackDispatcher(val owner: Any, val kind: Int) :
    androidx.activity.result.ActivityResultCallback<Any?>,
    AnalyticsListener,
    FileDownloadTask.Callback,
    TabLayoutMediator.TabConfigurationStrategy,
    EventListener.Factory,
    Continuation<Any, Any>,
    androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
    com.google.android.exoplayer2.util.ListenerSet.Event<Any> {

    /**
     * Builds the label view for each tab of the owner, which must be a
     * TrackerRevampLogsAndInsightsFragment or the cast throws; position 0 gets the logs text in
     * white, and every other position, such as 1 or 2, gets the insights text in color_fbca72, so
     * only the first tab is set apart.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = owner as TrackerRevampLogsAndInsightsFragment
        if (position == 0) {
            // The inflated custom_tab_view root is cast to QuicksandTextView and inflated with a
            // null parent; it is sized by the tab once set as its custom view.
            val view = fragment.layoutInflater.inflate(R.layout.custom_tab_view, null) as QuicksandTextView
            view.text = fragment.getString(R.string.logs)
            view.setFont("Quicksand-Bold.ttf")
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 16sp and follows the user's
            // font scale.
            view.setTextSize(2, 16.0f)
            view.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.white))
            tab.customView = view
        } else {
            val view = fragment.layoutInflater.inflate(R.layout.custom_tab_view, null) as QuicksandTextView
            view.text = fragment.getString(R.string.insights)
            view.setFont("Quicksand-Bold.ttf")
            view.setTextSize(2, 16.0f)
            view.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.requireContext(), R.color.color_fbca72))
            tab.customView = view
        }
    }

    /**
     * Forwards the bundle, null included, to the listener the owner holds; the holder's listener
     * is read on each call, so a replaced listener receives later events.
     */
    override fun onEvent(bundle: Bundle?) {
        (owner as AnalyticsListenerHolder).analyticsListener.onEvent(bundle)
    }

    /**
     * Run by a ListenerSet for each listener it holds, this passes the owner as MediaMetadata to
     * that Player.Listener; a listener of another type makes the cast throw.
     */
    override fun invoke(listener: Any) {
        (listener as Player.Listener).onMediaMetadataChanged(owner as MediaMetadata)
    }

    /**
     * Dispatches an activity result by kind: 0, 1, 3, 4, 6, 9 and 12 each expect their own owner
     * type, and any other kind, such as 2 or 5, treats the owner as a
     * GoalsRevampCoreGoalsListingParentFragment. Each branch casts value to ActivityResult first;
     * z and s are defaults that only branches 9 and 4 use.
     */
    override fun onActivityResult(value: Any?) {
        var z = true
        var s: String? = null
        when (kind) {
            0 -> {
                val result = value as ActivityResult
                val requestCode = CommunitiesPwaActivity.initMarker
                val activity = owner as CommunitiesPwaActivity
                try {
                    // Code -1 is Activity.RESULT_OK; on OK the returned Uri is sent as a
                    // one-element array, and if the intent or its data is null nothing is sent.
                    // Any other code, such as a cancel (0), sends an empty array so the waiting
                    // callback still gets an answer.
                    if (result.resultCode == -1) {
                        val intent = result.data
                        if (intent != null) {
                            val data = intent.data
                            if (data != null) {
                                activity.fileCallback?.onReceiveValue(arrayOf(data))
                            }
                        }
                    } else {
                        activity.fileCallback?.onReceiveValue(arrayOf<Uri>())
                    }
                    // Cleared on every path that doesn't throw, so the callback is answered at
                    // most once per result; if delivery throws, the error is logged and the field
                    // keeps its value.
                    activity.fileCallback = null
                    return
                } catch (e: Exception) {
                    LogHelper.e(activity.logTag, "exception", e)
                    return
                }
            }
            1 -> {
                // Whatever the result code, the journal card data is reloaded through the
                // fragment's view model.
                val result2 = value as ActivityResult
                (owner as JournalDashboardFragment).viewModel.getJournalCardData()
            }
            3 -> {
                val result5 = value as ActivityResult
                val requestCode2 = TelecommunicationsPWAActivity.initMarker
                val activity2 = owner as TelecommunicationsPWAActivity
                // checkSelfPermission returns 0 for granted, so missing either the camera or the
                // microphone permission is enough to enter here; the result code itself is never
                // read, and with both granted nothing happens.
                if (androidx.core.content.ContextCompat.checkSelfPermission(activity2, "android.permission.CAMERA") != 0 || androidx.core.content.ContextCompat.checkSelfPermission(activity2, "android.permission.RECORD_AUDIO") != 0) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity2, "Cannot continue session without camera and microphone permissions.", 0).show()
                    val binding = activity2.binding
                    if (binding != null) {
                        val webView = binding.webView as WebView?
                        if (webView != null && webView.canGoBack()) {
                            val binding2 = activity2.binding
                            if (binding2 != null) {
                                val webView2 = binding2.webView as WebView?
                                if (webView2 != null) {
                                    webView2.goBack()
                                    return
                                }
                            }
                            return
                        }
                    }
                    activity2.finishSession()
                }
            }
            4 -> {
                val result6 = value as ActivityResult
                val notV4RequestCode = NotV4RecentActivity.initMarker
                val activity3 = owner as NotV4RecentActivity
                try {
                    val pendingResult2 = activity3.pendingResult
                    // pendingResult carries the collection first, the item second and the model third.
                    // It is cleared whether or not access was tracked, so a later result is never
                    // matched to a stale item.
                    if (pendingResult2 != null) {
                        val item = pendingResult2.second as LibraryCollectionItem
                        if (activity3.notv4RecentViewModel != null) {
                            val intent2 = result6.data
                            // Access is tracked only when the view model is set and the returned
                            // intent has the showSelling extra; the first entry of item.strings is
                            // sent, or an empty string when the list is empty, and a null
                            // collection id is sent as an empty string. For strings ["a", "b"],
                            // "a" is sent.
                            if (intent2 != null && intent2.hasExtra("showSelling")) {
                                val notV4RecentViewModel = activity3.notv4RecentViewModel
                                val str = item.id
                                val itemType = item.itemType
                                val orNull: String? = item.strings.getOrNull(0)
                                if (orNull == null) {
                                    s = ""
                                } else {
                                    s = orNull
                                }
                                val id = (pendingResult2.first as LibraryCollection).id
                                notV4RecentViewModel.trackItemAccess(str, itemType, s, id ?: "", (pendingResult2.third as NotV4RecentModel).isFree)
                            }
                        }
                        activity3.pendingResult = null
                    }
                    return
                } catch (e: Exception) {
                    // A failure before the clearing step, such as a pending entry of the wrong
                    // type, is logged and leaves pendingResult set.
                    LogHelper.e(activity3.logTag, e)
                    return
                }
            }
            6 -> {
                val result7 = value as ActivityResult
                val dashboardRequestCode = V3DashboardActivityNew.initMarker
                val dashboardActivityNew = owner as V3DashboardActivityNew
                // The result code is not read; on any return, the session view model, if present,
                // checks again for suggested activities.
                dashboardActivityNew.sessionViewModel?.checkForSuggestedActivities()
            }
            9 -> {
                val result8 = value as ActivityResult
                val fragment5 = owner as LibraryShortCourseDetailFragment
                val viewModelLazy = fragment5.libraryViewModelLazy
                try {
                    val binding5 = fragment5.binding
                    if (binding5 != null) {
                        // The bundle is filled before the result code is looked at, so the finish
                        // and incomplete events carry the same parameters; with no binding,
                        // neither event is logged and no state changes.
                        val bundle = Bundle()
                        bundle.putString("torleLor", fragment5.mcMetadata.name)
                        bundle.putString("activity_id", fragment5.currentDay?.content_id)
                        bundle.putInt("activity_position", fragment5.activityPosition)
                        bundle.putString("torleLor_chip", fragment5.torleLorChip)
                        bundle.putInt("torleLor_position_in_list", fragment5.torleLorPositionInList)
                        bundle.putInt("torleLor_progress", fragment5.torleLorProgress)
                        bundle.putString("source", "lib_short_course")
                        bundle.putBoolean("paid_torleLor", fragment5.paidTorleLor)
                        bundle.putBoolean("isTopicalCourse", false)
                        bundle.putString("status_of_activity_when_clicked", fragment5.statusOfActivity)
                        bundle.putString("source", "lib_short_course")
                        val str2 = AnalyticsHelper.LOG_TAG
                        // The same bundle goes to AnalyticsHelper.addActivityParams with the day's
                        // content label and the cached user's current course name before any event
                        // is logged.
                        AnalyticsHelper.addActivityParams(bundle, fragment5.currentDay?.content_label, null, FirebaseSingleton.user?.currentCourseName, false, false)
                        if (result8.resultCode == -1) {
                            // Both flags are set on the library view model before the plan is
                            // refreshed.
                            viewModelLazy.value.feedbackShown = true
                            viewModelLazy.value.bookmarkShown = true
                            val user = FirebaseSingleton.user
                            if (user != null) {
                                val miniCourses = user.miniCourses
                                if (miniCourses != null) {
                                    // The cached user's mini course is found by domain and the day
                                    // by content_id, each taking the first match; the award only
                                    // happens while the day is not yet completed. A first finish
                                    // sets isCompleted to true and adds GamificationModel(5,
                                    // "dashboard_daily_task", course); finishing that day again
                                    // finds it completed and adds nothing.
                                    val course = miniCourses.firstOrNull { it.domain == fragment5.torleLor.domain }
                                    if (course != null) {
                                        val plan = course.plan
                                        if (plan != null) {
                                            val day = plan.firstOrNull { it.content_id == fragment5.currentDay?.content_id }
                                            if (day != null && !day.isCompleted) {
                                                day.isCompleted = true
                                                FirebaseSingleton.addUserGamificationPointsToFirebase(GamificationModel(5, "dashboard_daily_task", fragment5.torleLor.course))
                                            }
                                        }
                                    }
                                }
                            }
                            // The fragment's torleLor is replaced by the cached user's course of
                            // the same domain, so the plan handed to the adapter includes the
                            // completion flag just set.
                            val user2 = FirebaseSingleton.user
                            if (user2 != null) {
                                val miniCourses2 = user2.miniCourses
                                if (miniCourses2 != null) {
                                    val course2 = miniCourses2.firstOrNull { it.domain == fragment5.torleLor.domain }
                                    if (course2 != null) {
                                        fragment5.torleLor = course2
                                    }
                                }
                            }
                            val adapter = binding5.dayPlanRecycler.adapter
                            val day_plan_adapter = adapter as DayPlanAdapter
                            // The plan is cast to ArrayList outside the inner try, so a plan of
                            // another list type, or an adapter that isn't a DayPlanAdapter, throws
                            // to the outer catch and skips the finish event and the completion
                            // update.
                            val coursePlan = fragment5.torleLor.plan as ArrayList<CourseDayModelV1?>
                            try {
                                // Replacing the list and calling notifyDataSetChanged redraws
                                // every row; a failure here is only logged, so the event and
                                // completion update below still run.
                                day_plan_adapter.dayPlanList = coursePlan
                                day_plan_adapter.notifyDataSetChanged()
                            } catch (e: Exception) {
                                LogHelper.e(day_plan_adapter.logTag, e)
                            }
                            AnalyticsHelper.logEvent("mini_activity_finish", bundle)
                            // Runs only when the view model, domain, current day and its
                            // content_id are all non-null; content_label isn't checked, so a null
                            // label makes its !! throw, which the outer catch logs. z stays true
                            // unless mcMetadata has a non-null isFree, whose value is sent
                            // instead, so isFree false sends false.
                            if (fragment5.libraryShortCoursesViewModel != null && fragment5.torleLor.domain != null && fragment5.currentDay != null && fragment5.currentDay?.content_id != null) {
                                val libraryShortCoursesViewModel = fragment5.libraryShortCoursesViewModel
                                val str3 = fragment5.currentDay?.content_id
                                val content_label = fragment5.currentDay?.content_label
                                val domain = fragment5.torleLor.domain
                                val booleanValue = fragment5.mcMetadata?.isFree
                                if (booleanValue != null) {
                                    z = booleanValue
                                }
                                libraryShortCoursesViewModel.updateTorleLorCompletion(str3!!, content_label!!, domain!!, z)
                            }
                        } else {
                            // Any code other than RESULT_OK, such as a cancel, logs
                            // mini_activity_incomplete and changes no state.
                            AnalyticsHelper.logEvent("mini_activity_incomplete", bundle)
                        }
                    }
                    return
                } catch (e: Exception) {
                    LogHelper.e(fragment5.logTag, e)
                    return
                }
            }
            12 -> {
                val result9 = value as ActivityResult
                val loginRequestCode = LoginSignupRevampActivity.initMarker
                val loginSignupRevampActivity = owner as LoginSignupRevampActivity
                val loginSignupRevampViewModel = loginSignupRevampActivity.viewModel
                // The result is handled in the login view model's scope on Dispatchers.Default,
                // off the main thread, and is cancelled with that scope; the result code is not
                // filtered here.
                loginSignupRevampViewModel.viewModelScope.launch(kotlinx.coroutines.Dispatchers.Default) { loginSignupRevampViewModel.handleSsoResult(result9) }
            }
            else -> {
                val result10 = value as ActivityResult
                val goalsRevampCoreGoalsListingParentFragment = owner as GoalsRevampCoreGoalsListingParentFragment
                // Goals are fetched again only on RESULT_OK, in the view model's scope on its own
                // dispatcher.
                if (result10.resultCode == -1) {
                    val viewmodel = goalsRevampCoreGoalsListingParentFragment.getViewModel()
                    viewmodel.viewModelScope.launch(viewmodel.dispatcher) { ReFetchAllGoals(viewmodel).fetch() }
                }
            }
        }
    }

    override fun onComplete(file: File) {
        // facebook-core ModelManager.TaskHandler.Companion's execute$lambda-1: with the model built from the file,
        // each handler gets its rule file (downloaded unless present) and the model, then runs its onPostExecute
        val slaves = owner as List<*>
        // When Model.build yields null, no handler in the owner's list is called.
        val model = Model.build(file)
        if (model != null) for (slave in slaves) {
            slave as ModelManager.TaskHandler
            // The rule file name joins useCase, versionId and "_rule", so each use case and
            // version has its own file; a useCase a with versionId 2 gives a_2_rule in the ML
            // directory.
            val ruleFile = File(Utils.getMlDir(), slave.useCase + "_" + slave.versionId + "_rule")
            val onRule = object : FileDownloadTask.Callback {
                override fun onComplete(downloaded: File) { slave.model = model; slave.ruleFile = downloaded; slave.onPostExecute?.run() }
            }
            val ruleUri = slave.ruleUri
            // With no rule URI, even if the file is absent, or when the file already exists, the
            // callback runs at once with that path; otherwise it runs only after FileDownloadTask
            // finishes the download.
            if (ruleUri == null || ruleFile.exists()) onRule.onComplete(ruleFile) else FileDownloadTask(ruleUri, ruleFile, onRule).execute()
        }
    }

    /**
     * Each call gets the same listener, the owner, so events from all calls reach one shared
     * instance.
     */
    override fun create(call: Call): EventListener = owner as EventListener

    /**
     * Only helpOption is consumed, by having the hosting TemplateActivity swap in a new
     * HelpFragment; other items return false so other handling can run, and a null item makes the
     * !! throw.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val fragment = owner as OptionsFragment
        if (item!!.itemId != R.id.helpOption) {
            return false
        }
        (fragment.activity as TemplateActivity).replaceFragment(HelpFragment())
        return true
    }

    /**
     * Wraps the task's Document in a DocumentSnapshot for the owner reference; task.result throws
     * if the task failed, so this expects success. The fourth argument is fixed at true, and the
     * fifth reports local mutations, false when the result is null.
     */
    override fun then(task: Task<Any>): Any {
        val reference = owner as com.google.firebase.firestore.DocumentReference
        val result = task.result as com.google.firebase.firestore.model.Document?
        val hasLocalChanges = result != null && result.hasLocalMutations()
        return com.google.firebase.firestore.DocumentSnapshot(reference.firestore, reference.key, result, true, hasLocalChanges)
    }
}
