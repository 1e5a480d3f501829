/*
 * Handles a bookmark toggle on a collection detail screen, shaped as an eleven-argument function
 * so it can be passed as a click callback. Each call asks the fragment's view model to save the
 * new status. It then writes the flag into the adapter's access map and redraws only the row
 * holding the activity, and mirrors the flag into the page view model's map. Finally it shows a
 * toast and logs an analytics event. The two map updates are guarded separately, so a failure in
 * either is logged and the toast and event still follow.
 */
package app.library.listeners

import app.analytics.AnalyticsHelper
import app.library.adapter.LibraryCollectionsAdapter
import android.os.Bundle
import android.widget.Toast
import app.ui.binding2.HomeContentBinding
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryCollectionDetailFragment
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.utils.LogHelper

class BookmarkToggleAction(
    private val fragment: LibraryCollectionDetailFragment,
    private val collection: LibraryCollection,
    private val binding: HomeContentBinding
) : (String, String, String?, Boolean, Boolean, String?, String?, Boolean?, Int, Boolean, String?) -> Unit {

    override fun invoke(
        activityId: String,
        activityType: String,
        activityTitle: String?,
        isFree: Boolean,
        isMainActivity: Boolean,
        parentActivityName: String?,
        statusOnClick: String?,
        parentActivityCompleted: Boolean?,
        itemPosition: Int,
        isBookmarked: Boolean,
        activityFormat: String?
    ) {
        fragment.viewModel?.addOrUpdateBookmarkStatus(
            activityId, activityType, activityTitle, collection.id ?: "", isBookmarked, isFree
        )

        val recyclerView = binding.recyclerView
        val adapter = recyclerView.adapter
        if (adapter is LibraryCollectionsAdapter) {
            val hashMap = adapter.accessModels
            try {
                // A missing entry gets a fresh access model, so the flag is recorded even for
                // activities not yet in the map. If accessModels is null, nothing is stored, but
                // the row search still runs.
                val updatedItem = hashMap?.get(activityId) ?: LibraryCollectionItemAccessModel()
                updatedItem.isBookmarked = isBookmarked
                hashMap?.put(activityId, updatedItem)

                // Find the row whose main activity or one of its sub-activities has this id
                var itemIndexToRefresh = -1
                // Each row pairs a main activity with its sub-activities. The first row matching
                // either one is chosen, e.g. a sub-activity id in row 3 refreshes only row 3.
                for ((index, it) in adapter.items.withIndex()) {
                    val mainActivity = it.first
                    val subActivities = it.second

                    if (mainActivity.id == activityId || subActivities.any { subActivity -> subActivity.id == activityId }) {
                        itemIndexToRefresh = index
                        break
                    }
                }

                // An index of -1 means no row matched, so nothing is redrawn.
                if (itemIndexToRefresh != -1) {
                    adapter.notifyItemChanged(itemIndexToRefresh)
                }
            } catch (e: Exception) {
                LogHelper.e(adapter.LOG_TAG, e)
            }
        }
        try {
            val viewModel = fragment.collectionsPageViewModel
            val hashMap = viewModel.accessModels
            val accessModel = hashMap[activityId]
            // Unlike the adapter map, this map only updates entries that already exist; absent ids
            // are left untouched.
            if (accessModel != null) {
                accessModel.isBookmarked = isBookmarked
                hashMap[activityId] = accessModel
            }
        } catch (e: Exception) {
            LogHelper.e(fragment.logTag, e)
        }
        // Picks the toast text resource by the new bookmark state.
        val message: Int = if (isBookmarked) {
            2132018936
        } else {
            2132018937
        }

        Toast.makeText(fragment.requireContext(), fragment.getString(message), Toast.LENGTH_SHORT).show()

        val eventName = if (isBookmarked) "lib_collect_inside_activity_bookmark" else "lib_collect_inside_activity_bookmark_un"
        val bundle = Bundle()
        bundle.putString("collection_name", collection.strings[0])
        bundle.putString("activity_name", activityTitle)
        bundle.putString("parent_activity", parentActivityName)
        bundle.putString("status_of_activity_when_clicked", statusOnClick)
        bundle.putBoolean("main_activity", isMainActivity)
        bundle.putBoolean("paid_activity", !isFree)

        // Position is sent only for main activities, and parent completion only for
        // sub-activities, with a null completion sent as false.
        if (isMainActivity) {
            bundle.putInt("activity_position_in_list", itemPosition)
        }

        if (!isMainActivity) {
            bundle.putBoolean("parent_activity_completed", parentActivityCompleted ?: false)
        }

        // A missing arguments bundle or a missing key both yield -1.
        bundle.putInt("collection_position_in_list", fragment.arguments?.getInt("collection_pos", -1) ?: -1)

        if (activityType == "main_activity" || activityType == "filler_activity") {
            // dynamicV1 is true when activityFormat has non-blank text, and it is sent only for
            // these two activity types.
            bundle.putBoolean("dynamicV1", !activityFormat.isNullOrBlank())
        }

        AnalyticsHelper.logEvent(eventName, bundle)
    }
}
