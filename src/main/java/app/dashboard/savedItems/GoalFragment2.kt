package app.dashboard.savedItems

import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Loads into the view model's caches what the recent items need to open: the collections and
 * mini courses (the user's course and its metadata) they were opened from and the resource posts,
 * then reports the data ready through isDataReady.
 */
class GoalFragment2(
    private val viewModel: SavedItemsViewModel,
    private val items: List<UserLibraryItemAccessModel>
) {
    suspend fun invokeSuspend() {
        // The loaders report through a continuation; here each one is awaited in turn instead.
        val done = Continuation<Boolean>(EmptyCoroutineContext) {}
        try {
            val collectionIds = ArrayList(items.filter { it.parentType == "collections" }.mapNotNull { it.parentId }.distinct())
            val courseSlugs = ArrayList(items.filter { it.parentType == "mini_course" }.mapNotNull { it.parentId }.distinct())
            val resourceIds = ArrayList(items.filter { it.parentType == "resource" || it.itemType == "resource" }.mapNotNull { it.id }.distinct())
            if (collectionIds.isNotEmpty()) fetchCollectionsDataCoroutine(viewModel, collectionIds, done)
            if (courseSlugs.isNotEmpty()) {
                FetchTorleLorCoroutine(viewModel, courseSlugs, done).invokeSuspend()
                FetchTorleLorMetaCoroutine(courseSlugs, viewModel, done).invokeSuspend()
            }
            if (resourceIds.isNotEmpty()) FetchResourcesLambda(viewModel, resourceIds, done).invoke()
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
        viewModel.isDataReady.postValue(true)
    }
}
