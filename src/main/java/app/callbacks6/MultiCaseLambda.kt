/*
 * Dispatches a one-argument callback to one of fifteen branches chosen by caseId, with receiver
 * and extra supplying the screen, view model or value each branch needs. Each branch casts p1,
 * receiver and extra to the types it expects, so a mismatched combination fails with a cast
 * exception when invoked. Several branches act only when SingleUseEvent.contentIfNotHandled
 * returns non-null content. Cases 8, 9 and 10 share a pattern where a screen's isFirstLoad flag
 * lets only one emission update a step. Case 6 returns the parser's result, and every other case
 * returns Unit.
 */
package app.callbacks6

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.text.input.TextFieldValue
import com.dorrino.b2b.model.CourseDayModelV1
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsHelper
import app.callbacks3.DashboardViewModel
import app.dashboard.VideoBookingDropOffBottomSheet
import app.dashboard.callbacks.DashboardClickHandler
import app.dashboard.cards.ProviderSelectionCallback
import app.dashboard.VideoBookingDropOffBinding
import app.goals.CoreGoalsFragment
import app.library.OperationResult
import app.library.adapter.DayPlanAdapter
import app.library.listeners.CollectionsFragment
import app.library.listeners.CourseScrollRunnable
import app.listeners5.TeleRedirectType
import app.migration.RetryCallback
import app.ui.listeners2.ActivityNavFragment
import app.ui.listeners2.ActivityResultScreen
import app.ui.listeners2.BackFragment2
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.components.bririRia.data.AssetDownloadStatusModel
import com.dorrino.b2b.components.bririRia.data.DownloadStatus
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryShortCourseDetailFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.components.monetization.activitiy.MiniMonetizationActivity
import com.dorrino.b2b.components.profileRevamp.model.personalDetails.PersonalDetailsState
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.parseQuerySnapshot
import com.dorrino.b2b.utils.result25MapToObject
import goals.revamp.coroutines.AddNewGoalsViewModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import library.viewmodel.LibraryViewModel
import profile.revamp.navigation.ProfileRevampFieldCallback

class MultiCaseLambda(val caseId: Int, val receiver: Any?, val extra: Any?) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> { val result = p1 as OperationResult
            val fragment = receiver as JournalDetailFragment
            val dialog = extra as Dialog

            // Only SUCCESS and FAILURE report to the fragment and close the dialog; any other
            // result leaves the dialog open and calls nothing.
            if (result == OperationResult.SUCCESS) {
                fragment.handleResult(true); dialog.dismiss()
            } else if (result == OperationResult.FAILURE) {
                fragment.handleResult(false); dialog.dismiss()
            }
            Unit }
        1 -> { val builder = p1 as ClassSerialDescriptorBuilder
            val keySerializer = receiver as KSerializer<*>
            val valueSerializer = extra as KSerializer<*>
            // Builds a two-element descriptor, key at index 0 and value at index 1, each required
            // and without annotations, taking element descriptors from the serializers passed as
            // receiver and extra.
            builder.element("key", keySerializer.descriptor, emptyList(), false)
            builder.element("value", valueSerializer.descriptor, emptyList(), false)
            Unit }
        // Nothing happens when contentIfNotHandled yields null.
        2 -> { val it = p1 as SingleUseEvent<*>
            val activity = receiver as V3DashboardActivityNew
            // Retried only on a false result while activity.migrationRunCount is below 3; the
            // counter lives on the activity, so counts 0, 1 and 2 each increment and retry, giving
            // three retries, and at 3 only the fail event is logged.
            val migrationRetry = extra as RetryCallback
            (it.contentIfNotHandled as Boolean?)?.let {
                    migrationSuccess ->
                if (migrationSuccess) {
                    AnalyticsHelper.logEvent(
                        "moodtracker_data_backup_done",
                        null
                    )
                    // mainViewModel is nullable, so without it the course change is skipped while
                    // both success events are still logged.
                    activity.mainViewModel?.showCourseChange(true)
                    AnalyticsHelper.logEvent("new_moodtracker_assigned", null)
                } else {
                    //If migration failed
                    if (activity.migrationRunCount < 3) {
                        //Retry migrations
                        activity.migrationRunCount++
                        migrationRetry.retry()
                        AnalyticsHelper.logEvent(
                            "moodtracker_data_backup_retry",
                            null
                        )
                    } else {
                        AnalyticsHelper.logEvent(
                            "moodtracker_data_backup_fail",
                            null
                        )
                    }
                }
            }
            Unit }
        3 -> { p1 as Boolean
            val bottomSheet = receiver as VideoBookingDropOffBottomSheet
            val binding = extra as VideoBookingDropOffBinding
            val bundle = Bundle()
            bundle.putString("uuid", bottomSheet.providerModel.uuid)
            // Any provider type other than "therapist" or "psychiatrist" maps to the
            // couples-therapist redirect.
            when (bottomSheet.providerModel.providerType) {
                "therapist" -> {
                    bundle.putSerializable("telecommuncation_redirect", TeleRedirectType.PROFILE)
                }
                "psychiatrist" -> {
                    bundle.putSerializable("telecommuncation_redirect", TeleRedirectType.PROFILE_PSYCHIATRIST)
                }
                else -> {
                    bundle.putSerializable("telecommuncation_redirect", TeleRedirectType.PROFILE_COUPLES_THERAPIST)
                }
            }
            bundle.putBoolean("is_prevent_recording", true)
            // A null viewModel skips the feedback popup, but the dismiss callback and dismissal
            // below still run.
            bottomSheet.viewModel?.showFeedbackPopup(
                NavigationData(
                    navigationIntentType = NavigationTarget.NAV_TELE,
                    bundle = bundle
                )
            )
            val vidRecycler =
                (binding.root as ConstraintLayout).findViewById<RecyclerView>(R.id.rv_course_days)
            val layoutManager = vidRecycler.layoutManager
            // findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no
            // item is fully visible; a missing or non-linear layout manager falls back to 0.
            val firstItem = (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0

            // The position is made 1-based for the callback: item 0 is passed as 1, the fallback 0
            // also becomes 1, and -1 becomes 0.
            bottomSheet.onDismissCallback.invoke(bottomSheet.providerModel, firstItem + 1)
            bottomSheet.dismiss()
            Unit }
        4 -> { val it = p1 as SingleUseEvent<List<LibraryCollection?>>?
            val fragment = receiver as CollectionsFragment
            val viewModel = extra as LibraryViewModel

            try {
                // A null event or null content does nothing; otherwise the collections are shown
                // first and then every item id across all collections is synced, with null
                // collections or item lists adding no ids.
                it?.contentIfNotHandled?.let { collections ->
                    fragment.showCollections(response = collections)

                    val itemList = arrayListOf<LibraryCollectionItem>()
                    collections.forEach { collection ->
                        val items = collection?.itemList ?: arrayListOf()
                        itemList.addAll(items)
                    }
                    val itemIds = itemList.map { it.id }
                    viewModel.syncCollectionsForUser(
                        itemIds,
                        true,
                        false
                    )
                }
            } catch (e: Exception) {
                // Any exception from display or sync is logged under the fragment's tag instead of
                // reaching the caller.
                LogHelper.e(fragment.logTag, e)
            }
            Unit }
        5 -> { val it = p1 as List<Pair<String?, UserLibraryItemAccessModel?>?>?
            val fragment = receiver as LibraryShortCourseDetailFragment
            val dayPlans = extra as ArrayList<*>
            if (it != null) {
                        // Pairs with a null id are dropped and a missing access model counts as
                        // not favourite, e.g. ("a", model with isFavourite true), (null, m), ("b",
                        // null) gives ("a", true), ("b", false).
                        val favouriteList = it.mapNotNull { pair -> pair?.first?.let { id -> Pair(id, pair.second?.isFavourite ?: false) } }
                        val arrayList = ArrayList(favouriteList)
                        // A null binding skips both the adapter setup and the scroll.
                        fragment.binding?.let {
                            val dayPlanAdapter = DayPlanAdapter(
                                dayPlanList = dayPlans as ArrayList<CourseDayModelV1?>,
                                completionStatuses = arrayList,
                                activity = fragment.requireActivity(),
                                onDayClick = DashboardClickHandler(fragment, 1),
                                dayCallback = ProviderSelectionCallback(fragment, 1)
                            )
                            it.rvDayPlans.adapter = dayPlanAdapter
                            // A null or blank dayNumber skips scrolling; otherwise the runnable is
                            // posted to the RecyclerView's queue so it runs after the adapter is
                            // attached.
                            fragment.dayNumber?.let { dayNumberString ->
                                if (dayNumberString.isBlank()) null else dayNumberString
                            }?.let { dayNumber ->
                                it.rvDayPlans.post(
                                    CourseScrollRunnable(
                                        dayPlans,
                                        it,
                                        fragment,
                                        dayNumber,
                                        0
                                    )
                                )
                            }
                        }
                    }
            Unit }
        6 -> { val collectionPath = extra as String
            // Receiver must be the two-argument function parseQuerySnapshot expects, and p1 a
            // non-null QuerySnapshot; the parser's result is returned as is.
            parseQuerySnapshot(receiver as (Any?, Any?) -> Any?, collectionPath, p1 as QuerySnapshot) }
        7 -> { val downloadStatusModelList = p1 as ArrayList<AssetDownloadStatusModel>
            val fragment = receiver as N14AScreenFragment
            val videoUrl = extra as String
            // The entry is found by fileName equal to the video URL; a completed download logs and
            // plays, a failed one only logs, and a missing entry or other status does nothing.
            if (downloadStatusModelList.firstOrNull { it.fileName == videoUrl }?.downloadStatus == DownloadStatus.COMPLETED) {
                        AnalyticsHelper.logEvent(
                            "activity_video_auto_download_yes",
                            Bundle().also { bundle ->
                                fragment.addAnalyticsData(bundle)
                            })
                        fragment.playVideo(videoUrl)
                    } else if (downloadStatusModelList.firstOrNull { it.fileName == videoUrl }?.downloadStatus == DownloadStatus.FAILED) {
                        AnalyticsHelper.logEvent(
                            "activity_video_auto_download_fail",
                            Bundle().also { bundle ->
                                fragment.addAnalyticsData(bundle)
                            })
                    }
            Unit }
        8 -> { val listVal = p1 as List<HashMap<String, *>>?
            val fragment = receiver as BackFragment2
            val stepId = extra as String
            // isFirstLoad is cleared on the first non-null list so later emissions never overwrite
            // the step; a null list leaves it set for the next emission.
            if (listVal != null && fragment.isFirstLoad) {
                fragment.isFirstLoad = false
                val list = ArrayList<String>()
                // Only String values under "value" are kept: [{value=a}, {value=3}, {}] yields
                // [a].
                listVal.forEach {
                    it["value"]?.let { pred ->
                        val value = pred as? String
                        value?.let { it1 ->
                            list.add(it1)
                        }
                    }
                }
                fragment.updateStep(
                    stepId = stepId,
                    selectedOptions = list
                )
            }
            Unit }
        9 -> { val event = p1 as SingleUseEvent<*>
            val screen = receiver as ActivityResultScreen
            val stepId = extra as String
            // The cast to Pair is unchecked, so only first is used as a Boolean; second goes to
            // result25MapToObject unchanged.
            val isSuccess = event.contentIfNotHandled as Pair<Boolean, Any?>?
            if (isSuccess != null && isSuccess.first) {
                if (screen.isFirstLoad) {
                    screen.isFirstLoad = false
                    val map = isSuccess.second.result25MapToObject()
                    screen.updateStep(
                        stepId = stepId,
                        selectedOptions = map
                    )
                }
            }
            Unit }
        10 -> { val mapListVal = p1 as List<HashMap<String, *>>?
            val fragment = receiver as ActivityNavFragment
            val stepId = extra as String
            // Same first-load guard and String filtering as case 8, applied to an
            // ActivityNavFragment.
            if (mapListVal != null && fragment.isFirstLoad) {
                fragment.isFirstLoad = false
                val options = arrayListOf<String>()
                mapListVal.forEach { mapItem ->
                    mapItem["value"]?.let {
                        (it as? String)?.let { option ->
                            options += option
                        }
                    }
                }
                fragment.updateStep(
                    stepId = stepId,
                    selectedOptions = options
                )
            }
            Unit }
        11 -> { val selected = p1 as String
            val onChange = receiver as ProfileRevampFieldCallback
            val state = extra as PersonalDetailsState
            val gender = state.genderDetails
            // Any selection clears the custom text and its error; the custom input shows for
            // "other" in any letter case (the popup derives that from the selection).
            onChange.invoke(
                gender.copy(
                    selectedGender = selected,
                    otherGender = TextFieldValue(""),
                    isOtherGenderErrorVisible = false
                )
            )
            Unit }
        12 -> { val it = p1 as SingleUseEvent<Pair<Boolean, FirestoreGoal?>>
            val viewModel = receiver as AddNewGoalsViewModel
            val activity = extra as AddNewGoalParentActivity
            // Only success == true finishes; a false result or null content leaves the activity
            // open.
            it.contentIfNotHandled?.let {
                    resultBooleanFirestoreGoalPair ->
                val success = resultBooleanFirestoreGoalPair.first
                val goal = resultBooleanFirestoreGoalPair.second
                if (success == true) {
                    // The view model's savedState bundle is written to directly and becomes the
                    // result intent's extras, so any entries it already holds are returned too.
                    val bundle = viewModel.savedState
                    bundle.putBoolean("showTrackDialog",true)
                    bundle.putSerializable("trackedGoal",goal)
                    // launchGoalsListing is true for any goalNameInput other than exactly
                    // "goalsDashboard".
                    bundle.putBoolean("launchGoalsListing",activity.sharedViewModel.goalNameInput != "goalsDashboard")
                    activity.setResult(Activity.RESULT_OK,Intent().putExtras(bundle))
                    activity.finish()
                }
            }
            Unit }
        13 -> { val it = p1 as SingleUseEvent<FirestoreGoal?>
            val viewModel = receiver as GoalsRevampViewModel
            val fragment = extra as CoreGoalsFragment
            it.contentIfNotHandled?.let { firestoreGoal ->
                        val oldGoal = viewModel.goalsList.first { it.goalId == firestoreGoal.goalId }
                        viewModel.goalsList[viewModel.goalsList.indexOf(oldGoal)] = firestoreGoal
                        // Position 0 shows this week's goals and any other position the coming
                        // weeks' goals, both for the fragment's core value.
                        if (fragment.position == 0)
                            fragment.showGoals(fragment.viewModel.getThisWeekGoals(fragment.coreValueId, fragment.amahaActivity))
                        else
                            fragment.showGoals(fragment.viewModel.getComingWeeksGoals(fragment.coreValueId, fragment.amahaActivity))
                    }
            Unit }
        else -> { val b3 = p1 as Boolean?
            val activity = receiver as MiniMonetizationActivity
            val dashboardViewModel = extra as DashboardViewModel
            // Only an explicit true copies the campaign data; false or null changes nothing.
            if (b3 == true) {
                activity.campaignInfo = dashboardViewModel.campaignInfo
                activity.campaignDetails = dashboardViewModel.campaignDetails

                // A null campaign or template colour stores an empty string rather than null.
                activity.templateColor = (dashboardViewModel.campaign?.templateColor ?: "")
            }
            Unit }
    }
}
