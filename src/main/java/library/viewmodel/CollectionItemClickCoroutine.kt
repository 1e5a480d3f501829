/*
 * Handles a tap on an item inside a collection page. A non-main activity whose parent is
 * explicitly incomplete is blocked with a message and a click event. Otherwise a free item or an
 * active subscription lets the item open, with a fetch or a screen bundle chosen by activity type.
 * The access is then recorded, the matching list item is marked accessed, and the click is written
 * both to the view model's cache map and to an analytics event. Without either, only the
 * collection id is emitted on the library item flow.
 */
package library.viewmodel

import app.analytics.AnalyticsHelper
import android.app.Application
import android.os.Bundle
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.ActivitySaveAnalyticsModel
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.SubscriptionPersistence
import java.util.Calendar

/**
 * Kotlin coroutine implementation of `CollectionsPageViewModel.onCollectionItemClick`.
 * Opens the clicked activity of a collection (or reports why it cannot be opened),
 * records the access and logs the click.
 */
suspend fun onCollectionItemClick(
    viewModel: CollectionsPageViewModel,
    activityType: String,
    templateId: String?,
    isMainActivity: Boolean,
    parentActivityCompleted: Boolean?,
    isFree: Boolean,
    position: Int,
    contentId: String,
    activityName: String,
    parentActivity: String?,
    status: String?
) {
    // True only for main or filler activities that carry a non-blank template id; it feeds the
    // is_revamped activity params in both analytics paths.
    var isRevampedCourse = false
    if (activityType == "main_activity" || activityType == "filler_activity") {
        isRevampedCourse = !templateId.isNullOrBlank()
    }
    // A non-main activity stays locked until its parent activity is completed
    if (!isMainActivity && parentActivityCompleted == false) {
        // Only an explicit false locks the item; a null parent status lets the click continue to
        // the open path.
        viewModel.contentFlow.emit(viewModel.getApplication<Application>().applicationContext.getString(R.string.main_activity_incomplete_message))

        AnalyticsHelper.logEvent("lib_collect_inside_activity_click", Bundle().apply {
            putString("collection_name", viewModel.collectionsState?.strings?.get(0))
            putString("activity_name", activityName)
            putString("parent_activity", parentActivity)
            putString("status_of_activity_when_clicked", status)
            putBoolean("main_activity", false)
            putBoolean("paid_activity", !isFree)
            putBoolean("parent_activity_completed", parentActivityCompleted)
            putInt("collection_position_in_list", viewModel.collectionsState?.collectionPosition ?: -1)
            AnalyticsHelper.addActivityParams(
                this, 
                null, 
                contentId, 
                FirebaseSingleton.user?.getCurrentCourseName(), 
                null, 
                isRevampedCourse)
        })
        // The locked path stops here, so no access date, completion status or accessed mark is
        // recorded.
        return
    }
    
    if (isFree || SubscriptionPersistence.getSubscriptionEnabled()) {
        // The loading flag follows isFree, so a paid item opened through a subscription sets it to
        // false.
        viewModel.loading = isFree
        when (activityType) {
            "resources" -> {
                viewModel.fetchIndividualResourceItem(contentId)
            }
            "main_activity", "filler_activity" -> {
                // The third argument is the paid flag, the inverse of isFree; the same model rides
                // along in whichever bundle is emitted below.
                val analyticsModel = ActivitySaveAnalyticsModel(
                    isMainActivity, 
                    position, 
                    !isFree, 
                    null, 
                    "collection_activity", 
                    FirebaseSingleton.user?.getCurrentCourseName()
                )
                
                // A non-blank template id opens the dynamic screen; any other id opens the
                // template screen with a daily day plan.
                if (!templateId.isNullOrBlank()) {
                    val bundle = Bundle()
                    bundle.putString("activity_id", contentId)
                    bundle.putString("activity_name", activityName)
                    bundle.putString("course_name", "generic_library")
                    bundle.putString("goalSource", "library")
                    bundle.putBoolean("isMainActivity", isMainActivity)
                    bundle.putBoolean("showAltFeedback", true)
                    bundle.putSerializable("activity_save_analytics", analyticsModel)
                    viewModel.newDynamicActivityFlow.emit(bundle)
                } else {
                    val bundle = Bundle()
                    val dayPlanModel = CourseDayModelV1().apply {
                        content_label = activityName
                        content_id = contentId
                        assessment = false
                    }
                    bundle.putSerializable("day_plan", dayPlanModel)
                    bundle.putString("type", "daily")
                    bundle.putString("goalSource", "library")
                    bundle.putBoolean("showAltFeedback", true)
                    bundle.putString("mcCourse", "generic_library")
                    bundle.putString("mcCourseId", "generic_library_id")
                    bundle.putSerializable("activity_save_analytics", analyticsModel)
                    viewModel.templateActivityFlow.emit(bundle)
                }
                
                // Slots 0, 1 and 2 keep the id, type and name of the last opened activity; the
                // resources branch leaves them untouched.
                val slots = viewModel.slots
                slots[0] = contentId
                slots[1] = activityType
                slots[2] = activityName
            }
            "recommended_activity" -> {
                viewModel.fetchIndividualRecommendedActivity(contentId)
                val slots = viewModel.slots
                slots[0] = contentId
                slots[1] = activityType
                slots[2] = activityName
            }
        }
        
        // Stamps the access with the current wall-clock time in milliseconds; a missing collection
        // state gives an empty collection id.
        viewModel.addOrUpdateAccessDate(
            contentId, 
            activityType, 
            activityName, 
            Calendar.getInstance().getTimeInMillis(), 
            activityType == "resource", 
            viewModel.collectionsState?.id ?: "", 
            "collections", 
            isFree
        )
        // Runs for every type that reaches this block, including types matched by no branch of the
        // when above.
        viewModel.completionStatusFlow.emit(Pair(activityType, contentId))
        
        // Finds the position of the first item whose id equals contentId, or -1 when none does;
        // for ids a, b, c and contentId b the loop stops with index 1.
        val iterator = viewModel.collectionItems.listIterator()
        var index = 0
        while (true) {
            if (!iterator.hasNext()) {
                index = -1
                break
            }
            if (iterator.next().id == contentId) {
                break
            }
            index++
        }
        
        if (index != -1) {
            val collectionItems = viewModel.collectionItems
            val previousItem = collectionItems.get(index)
            // The item is replaced by a copy with isAccessed set rather than changed in place, so
            // the list sees a set at that index.
            collectionItems.set(index, previousItem.copy(isAccessed = true))
        }
        
        // The cache map gets the same keys as the analytics bundle below, but keeps nulls as they
        // are and also receives activity_id, course and is_revamped.
        var mutableMapOfState = viewModel.cache
        mutableMapOfState.put("collection_name", viewModel.collectionsState?.strings?.get(0))
        mutableMapOfState.put("activity_name", activityName)
        mutableMapOfState.put("parent_activity", parentActivity)
        mutableMapOfState.put("status_of_activity_when_clicked", status)
        mutableMapOfState.put("main_activity", isMainActivity)
        mutableMapOfState.put("paid_activity", !isFree)
        
        // Position is recorded only for main activities and parent completion only for other
        // activities; the two checks never both apply.
        if (isMainActivity) {
            mutableMapOfState.put("activity_position_in_list", position)
        }
        if (!isMainActivity) {
            mutableMapOfState.put("parent_activity_completed", parentActivityCompleted)
        }
        
        mutableMapOfState.put("collection_position_in_list", viewModel.collectionsState?.collectionPosition ?: -1)
        if (activityType == "main_activity" || activityType == "filler_activity") {
            mutableMapOfState.put("dynamicV1", !templateId.isNullOrBlank())
        }
        mutableMapOfState.put("activity_id", contentId)
        mutableMapOfState.put("course", FirebaseSingleton.user?.getCurrentCourseName())
        mutableMapOfState.put("is_revamped", isRevampedCourse)
        
        val bundle = Bundle()
        val collectionName = viewModel.collectionsState?.strings?.get(0)
        bundle.putString("collection_name", collectionName)
        bundle.putString("activity_name", activityName)
        bundle.putString("parent_activity", parentActivity)
        bundle.putString("status_of_activity_when_clicked", status)
        bundle.putBoolean("main_activity", isMainActivity)
        bundle.putBoolean("paid_activity", !isFree)
        
        if (isMainActivity) {
            bundle.putInt("activity_position_in_list", position)
        }
        if (!isMainActivity) {
            // A null parent status is logged as false here, while the cache map keeps the null.
            bundle.putBoolean("parent_activity_completed", parentActivityCompleted ?: false)
        }
        
        bundle.putInt("collection_position_in_list", viewModel.collectionsState?.collectionPosition ?: -1)
        // dynamicV1 tells whether the dynamic screen was chosen; it is only set for main and
        // filler activities.
        if (activityType == "main_activity" || activityType == "filler_activity") {
            bundle.putBoolean("dynamicV1", !templateId.isNullOrBlank())
        }
        
        AnalyticsHelper.addActivityParams(bundle, null, contentId, FirebaseSingleton.user?.getCurrentCourseName(), null, isRevampedCourse)
        // Same event name as the locked path, so both outcomes of a click reach analytics under
        // one event.
        AnalyticsHelper.logEvent("lib_collect_inside_activity_click", bundle)
    } else {
        // Paid item without a subscription: only the collection id is emitted, and nothing is
        // recorded or logged.
        var currentEvent = viewModel.libraryItemFlow
        var id = viewModel.collectionsState?.collectionId
        currentEvent.emit(id)
    }
}
