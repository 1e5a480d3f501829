/*
 * Flips one card's expanded flag in collectionStates. If its collection is found by id, it first
 * logs an analytics event for it. It mirrors the all-collections toggle except for the list it
 * edits and the lib_main_screen source value. The event and the new flag both come from the flag
 * read before the toggle, and the write runs on the main dispatcher.
 */
package app.library.viewmodel

import android.os.Bundle
import app.analytics.AnalyticsHelper
import course.CollectionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LibraryComposeViewModel.collectionsExpandCollapseToggle(position: Int) {
    // Positions past the end return with no event and no change.
    if (position > collectionStates.count() - 1) return

    val stateItem = collectionStates[position]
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
                // Completed wins over started. One accessed item plus one completed item gives
                // atleast_one_activity_completed, and no flagged items gives no_activity_started.
                var atleastOneActivityCompleted = false
                var atleastOneActivityStarted = false
                for (item in collection.itemList) {
                    if (item.accessItemModel
                            ?.isAccessed == true
                    ) {
                        atleastOneActivityStarted = true
                    }
                    if (item.accessItemModel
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
                    "lib_main_screen",
                )
                putInt("collection_position_in_list", position)
            }
        AnalyticsHelper.logEvent(event, bundle)
    }
    // This runs whether or not a collection matched, so the card toggles even when no event is
    // logged.
    withContext(Dispatchers.Main) {
        collectionStates[position] = stateItem.isExpanded.not().let(stateItem::copyWithExpanded)
    }
}

// The card's copy with its expanded flag set
private fun CollectionModel.copyWithExpanded(expanded: Boolean): CollectionModel = copy(isExpanded = expanded)
