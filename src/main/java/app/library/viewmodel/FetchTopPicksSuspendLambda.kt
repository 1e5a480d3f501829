/*
 * Loads the first "top_pick" collection for the current variant and sorts its items by position.
 * It then gives each item an access model. Mini courses take theirs from the signed-in user's
 * mini-course plan, and other items take progress that is fetched concurrently. Chips from all
 * items go into selectedChips on the main thread, and the items are appended to collectionItems.
 * Two "ALL" chip-filter coroutines are then launched. Any exception is only logged, so state
 * written before the failure stays as it is.
 */
package app.library.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.viewmodel.LibraryRepository

// Top Picks
suspend fun LibraryComposeViewModel.fetchTopPicks(source: String) = coroutineScope {
    try {
        val collectionResources = planRepository.libraryPager("top_pick", variant).first()
        // Only the first emission and its first collection are used; with none, nothing changes.
        val collection = collectionResources.firstOrNull() ?: return@coroutineScope
        collectionId = collection.id
        val itemList = collection.itemList
        val sortedItems = itemList.sortedWith { a, b -> a.position.compareTo(b.position) }
        val chipSelectSet = hashSetOf<String>()
        // The fetches run in parallel within this coroutineScope; null results are dropped, so
        // those items later get a null access model.
        val itemAccessResources =
            sortedItems.map { item -> async { planRepository.fetchUserProgressById(source, item.id) } }.awaitAll()
                .filterNotNull()
        val itemAccessMap =
            itemAccessResources.associate { it.first to LibraryCollectionItemAccessModel(it.second) }

        sortedItems.forEach { item ->
            chipSelectSet.addAll(item.chips)
            if (item.itemType == "mini_course") {
                // An empty slug is used when no mini course metadata matches the item
                val torleLorKey = torleLorMap.keys.firstOrNull { key -> torleLorMap[key]!!.id == item.id }
                val torleLorSlug = if (torleLorKey != null) torleLorMap[torleLorKey]!!.slug else ""
                val torleLor = FirebaseSingleton.user?.miniCourses?.find { it.domain == torleLorSlug }
                // A missing user, course or plan, or a zero start_date on the first step, counts
                // as not started.
                val dynamicCourseStarted = (torleLor?.plan?.firstOrNull()?.start_date ?: 0L) != 0L
                val dynamicCourseCompleted =
                    torleLor?.plan?.lastOrNull()?.isCompleted() ?: false
                val dynamicCourseLocked = false
                item.accessItemModel = LibraryCollectionItemAccessModel(
                    item.id,
                    dynamicCourseStarted,
                    dynamicCourseCompleted,
                    dynamicCourseLocked
                )
            } else item.accessItemModel = itemAccessMap[item.id]
        }
        withContext(Dispatchers.Main) {
            chipSelectSet.forEach { chip ->
                selectedChips.add(chip)
            }
        }
        collectionItems.addAll(sortedItems)
        viewModelScope.launch(Dispatchers.Default) {
            topPickChipSelectedCoroutine("ALL")
        }
        viewModelScope.launch(Dispatchers.Default) {
            topPicksPageChipSelectedCoroutine("ALL")
        }
        // The flag becomes true when the collection had no items.
        featuredLoadingState.value = sortedItems.isEmpty()
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
