/*
 * Saves whether an item is completed through the view model's plan repository, then writes the
 * returned access model into the view model's item lists so they show the new state. Every list
 * update uses the result of that one save, and mini courses stop right after it. Any exception is
 * logged under the view model's tag and not rethrown.
 */
package app.library.viewmodel

import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItemAccessModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddOrUpdateCompletionStatusAction(
    private val viewModel: LibraryComposeViewModel,
    private val itemId: String,
    private val collectionType: String,
    private val sectionId: String,
    private val subsectionId: String,
    private val completed: Boolean
) {
    suspend operator fun invoke() {
        // Update collection items
        try {
            // If the save throws, none of the lists below is changed.
            val accessModel = LibraryCollectionItemAccessModel(
                viewModel.planRepository.saveUserProgress(
                    itemId = itemId,
                    itemType = collectionType,
                    label = sectionId,
                    parentId = subsectionId,
                    parentType = "top_picks",
                    expertVideo = completed
                )
            )

            // For mini courses the progress is still saved, but no list is updated.
            if (collectionType == "mini_course") {
                return
            }
            // Collection items are changed in place through their mutable field, while the
            // featured and popular entries below are replaced by copies.
            viewModel.collectionItems.firstOrNull { it.id == itemId }?.let { item ->
                item.accessItemModel = accessModel
            }

            // indexOfFirst gives -1 when the item is absent, and takeIf turns that into null so
            // nothing is written. Only the first matching entry is replaced, and the write happens
            // on the main dispatcher.
            viewModel.featuredItems.indexOfFirst { it.id == itemId }.takeIf { it != -1 }?.let { idx ->
                withContext(Dispatchers.Main) {
                    val featuredItem = viewModel.featuredItems[idx].copy(accessItemModel = accessModel)
                    viewModel.featuredItems[idx] = featuredItem
                }
            }

            viewModel.popularItems.indexOfFirst { it.id == itemId }.takeIf { it != -1 }?.let { idx ->
                withContext(Dispatchers.Main) {
                    val popularItem = viewModel.popularItems[idx].copy(accessItemModel = accessModel)
                    viewModel.popularItems[idx] = popularItem
                }
            }
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }

    }
}

/** Saves an item's progress and refreshes the lists that show it, through [AddOrUpdateCompletionStatusAction]. */
internal suspend fun LibraryComposeViewModel.addOrUpdateCompletionStatus(
    itemId: String, itemType: String, label: String, parentId: String, completed: Boolean
) = AddOrUpdateCompletionStatusAction(this, itemId, itemType, label, parentId, completed)()
