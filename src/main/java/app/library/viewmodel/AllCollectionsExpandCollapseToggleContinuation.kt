/*
 * Flips one card's expanded flag in allCollectionStates. If the card's collection is found in
 * collections by id, it first logs an analytics event describing that collection. The state item
 * is read once, so the event name and the new flag both come from the flag as it was before the
 * toggle. The write back runs on the main dispatcher.
 */
package app.library.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import course.CollectionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LibraryComposeViewModel.allCollectionsPageExpandCollapseToggle(position: Int) {
    // Positions past the end return with no event and no change. For a list of 4, position 4 is
    // rejected and 3 is accepted.
    if (position > allCollectionStates.count() - 1) return

    val stateItem = allCollectionStates[position]
    collections.find { collection ->
        collection.id == stateItem.id
    }?.let { collection ->

        val event =
            if (stateItem.isExpanded) {
                "lib_collect_card_expand"
            } else {
                "lib_collect_card_collapse"
            }

        val bundle =
            Bundle().apply {
                putString("collection_name", stateItem.collectionTitle)
                // Completion outranks starting. With one item accessed and another completed, the
                // status is atleast_one_activity_completed. With nothing accessed or completed, or
                // an empty item list, it is no_activity_started.
                var atleastOneActivityCompleted = false
                var atleastOneActivityStarted = false
                for (item in collection.itemList) {
                    if (item
                            .accessItemModel
                            ?.isAccessed == true
                    ) {
                        atleastOneActivityStarted = true
                    }
                    if (item
                            .accessItemModel
                            ?.isCompleted == true
                    ) {
                        atleastOneActivityCompleted = true
                    }
                }
                putString(
                    "collection_status",
                    if (atleastOneActivityCompleted) {
                        "atleast_one_activity_completed"
                    } else if (atleastOneActivityStarted) {
                        "atleast_one_activity_started"
                    } else {
                        "no_activity_started"
                    },
                )
                putString(
                    "source_of_action",
                    "collection_list_view",
                )
                putInt("collection_position_in_list", position)
            }
        AnalyticsHelper.logEvent(event, bundle)
    }
    // This runs even when no collection matched, so the card still toggles, just without
    // analytics.
    withContext(Dispatchers.Main) {
        allCollectionStates[position] = stateItem.isExpanded.not().let(stateItem::copyWithExpanded)
    }
}

// The card's copy with its expanded flag set
private fun CollectionModel.copyWithExpanded(expanded: Boolean): CollectionModel = copy(isExpanded = expanded)
