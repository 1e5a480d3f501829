/*
 * Loads every collection for the view model's variant, appends the raw collections and their
 * display models to the view model's lists, and then starts a background fetch of the signed-in
 * user's completion status. A failed load is logged and ends the call before the completion fetch
 * runs and before the empty-state flag is set.
 */
package app.library.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.utils.LogHelper
import course.CollectionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FetchCollectionAction(
    private val viewModel: LibraryComposeViewModel
) {
    private var collections: ArrayList<LibraryCollection>? = null

    suspend operator fun invoke() {
        // Fetch collections
        try {
            val response = viewModel.planRepository.getAllContent(
                itemType = "collection",
                variant = viewModel.variant
            )
            // Null entries are dropped, so a response of [a, null, b] stores two collections.
            val fetchedCollections = arrayListOf<LibraryCollection>().apply {
                response.filterNotNull().forEach {
                    add(it)
                }
            }
            viewModel.collections.addAll(fetchedCollections)
            withContext(Dispatchers.Main) {
                viewModel.collectionModels.addAll(fetchedCollections.mapCollections())
                // The top three come from the whole collectionModels list, including any entries
                // added before this call.
                viewModel.topCollectionModels.addAll(viewModel.collectionModels.take(3))
            }
            collections = fetchedCollections
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
            return
        }

        try {
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            if (uid != null) {
                // The fetch runs in the view model's scope and is not awaited, so the empty-state
                // flag is set before it finishes. With no signed-in user it is skipped.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    CompletionStatusFetcher(viewModel, uid).fetch(this)
                }
            }
            // The early return above means this line runs only after a successful load, so true
            // means that load gave no non-null collections.
            viewModel.collectionsEmptyState.value = collections.isNullOrEmpty()
        } catch (e: Exception) {
            LogHelper.e(viewModel.logTag, e)
        }
    }

    private fun ArrayList<LibraryCollection>.mapCollections(): ArrayList<CollectionModel> {
        // Only the first collection starts expanded, and missing asset keys give empty strings. A
        // "-" in the title, description, activity-count or CTA slot becomes empty, but the chip
        // text at index 8 keeps it. For example, strings ["Sleep", "-", "4 sessions"] give the
        // title Sleep, an empty description and CTA, and the activity count 4 sessions.
        return mapIndexed { index, collection ->
            CollectionModel(
                id = collection.id,
                isExpanded = index == 0,
                chipTextColor = collection.assets["text_color"] as String? ?: "",
                chipBgColor = collection.assets["text_color_bg"] as String? ?: "",
                backgroundAssetUrl = collection.assets["bg_asset"] as String? ?: "",
                collectionTitle = collection.strings.getOrNull(0).takeUnless { it == "-" }.orEmpty(),
                collectionDescription = collection.strings.getOrNull(1).takeUnless { it == "-" }.orEmpty(),
                collectionChipText =
                    collection.strings.getOrNull(8)
                        .orEmpty(),
                activityCountText = collection.strings.getOrNull(2).takeUnless { it == "-" }.orEmpty(),
                ctaText = collection.strings.getOrNull(3).takeUnless { it == "-" }
                    .orEmpty()
            )
        }.toCollection(arrayListOf())
    }

}

/** The view model's collection fetch; the action reads the variant from the view model itself. */
internal suspend fun LibraryComposeViewModel.fetchCollection(variant: String) = FetchCollectionAction(this)()
