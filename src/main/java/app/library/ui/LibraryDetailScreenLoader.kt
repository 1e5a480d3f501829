/*
 * Fills a collections view-model with the rows of one selected collection, then links the
 * view-model's event flows to the repository and to screen launches. load first records the
 * selection, then replaces the view-model's items with the matching collection's item list. It
 * groups filler items under their main item and writes a flat row list: each main row followed by
 * its children. It then starts long-running collectors in the given scope that turn view-model
 * events into repository calls or Intents, and feed repository results back into the view-model.
 * Each call to load starts a further set of these collectors.
 */
package app.library.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.bririRia.activity.NewDynamicParentActivity
import com.dorrino.b2b.components.raldaNix.experiment.activities.RaldaNixExperimentActivity
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionDetailItem
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.zendeNor.activity.ZendeNorPlaybackActivity
import course.LibraryRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.viewmodel.CollectionsPageViewModel
import monetization.MonetizationPrefs
import app.library.viewmodel.LibraryComposeViewModel
import app.data3.NodeComparator
import tracker.insights.MultiKeyComparator

internal class LibraryDetailScreenLoader(
    private val scope: CoroutineScope,
    private val viewModel: CollectionsPageViewModel,
    private val selection: LibraryRoute.LibraryCollectionDetail,
    private val repository: LibraryComposeViewModel,
    private val context: Context,
) {
    /**
     * Runs its setup at once and returns after launching the collectors; it does not wait for any
     * flow to finish.
     */
    suspend fun load() {
        // Keep selection state in view-model
        viewModel.apply {
            collectionsState = selection
            selectedId = selection.id
        }

        // Fetch items of the selected collection from the repository
        val items = viewModel.items
        items.clear()
        // If no collection has the selected collectionId, the fallback empty list leaves items
        // empty, so no rows are built.
        val allItems = repository.collections.firstOrNull { it.id == selection.collectionId }?.itemList ?: arrayListOf()
        items.addAll(allItems)

        val targetItems = viewModel.collectionItems
        targetItems.clear()

        // Build hierarchy: main -> filler children
        val mainItems = items.filter { it.itemType == "main_activity" }.sortedWith(MultiKeyComparator(1))
        // Pairs each main item with an empty child list, in sorted order, so row order follows the
        // main items' sort.
        val mainMap = mainItems.map { it to arrayListOf<LibraryCollectionItem>() }
        val fillerItems = items.filter { it.itemType == "filler_activity" }.sortedWith(NodeComparator(1))
        // Every filler's parentItem must equal some main item's id, or first throws
        // NoSuchElementException and load stops here. Fillers keep their sorted order within each
        // parent.
        fillerItems.forEach { filler -> mainMap.first { it.first.id == filler.parentItem }.second.add(filler) }

        mainMap.forEachIndexed { index, (main, children) ->
            val hasAccessed = main.accessItemModel?.isAccessed == true
            val hasCompleted = main.accessItemModel?.isCompleted == true
            val hasBookmarked = main.accessItemModel?.isBookmarked == true
            // The premium tag goes on only one row: the first non-free main item, and only while
            // subscription is off. For main items free, paid, paid, indexOfFirst gives 1, so only
            // index 1 is tagged. If all are free, indexOfFirst gives -1 and no row matches.
            val showSubscription = !main.isFree && !viewModel.subscriptionEnabled && index == mainMap.indexOfFirst { !it.first.isFree }
            targetItems.add(
                LibraryCollectionDetailItem(
                    collectionItem = main,
                    parentActivityLabel = null,
                    isLastItem = false,
                    allowClick = true,
                    isAccessed = hasAccessed,
                    isCompleted = hasCompleted,
                    isBookmarked = hasBookmarked,
                    isParentActivityCompleted = null,
                    isPremiumTagVisible = showSubscription,
                    isMainActivity = true,
                ),
            )
            // Children can be clicked only once their main item is completed. isLastItem marks the
            // final child of each group, and a group with no children adds no rows.
            children.forEachIndexed { childIndex, item ->
                targetItems.add(
                    LibraryCollectionDetailItem(
                        collectionItem = item,
                        parentActivityLabel = null,
                        isLastItem = childIndex == children.lastIndex,
                        allowClick = main.accessItemModel?.isCompleted == true,
                        isAccessed = item.accessItemModel?.isAccessed == true,
                        isCompleted = item.accessItemModel?.isCompleted == true,
                        isBookmarked = item.accessItemModel?.isBookmarked == true,
                        isParentActivityCompleted = main.accessItemModel?.isCompleted == true,
                        isMainActivity = false,
                    ),
                )
            }
        }

        scope.launch {
            // Every emitted activity is marked accessed under the currently selected id.
            viewModel.completionStatusFlowView.collect { (type, activityId) ->
                repository.markActivityAccessed(viewModel.selectedId, activityId)
                // Resources count as completed once they are opened
                if (type == "resource") {
                    repository.markActivityCompleted(viewModel.selectedId, activityId)
                }
            }
        }
        scope.launch { viewModel.accessDateFlowView.collect { repository.markActivityCompleted(viewModel.selectedId, it) } }
        scope.launch { viewModel.bookmarkStatusFlowView.collect { repository.addOrUpdateBookmarkStatus(viewModel.selectedId, it.first, it.second) } }
        scope.launch {
            viewModel.templateActivityFlowView.collect { bundle ->
                val intent = Intent(context, TemplateActivity::class.java).putExtras(bundle)
                repository.launchTemplateActivityFromCollection(intent)
            }
        }
        scope.launch {
            viewModel.newDynamicActivityFlowView.collect { bundle ->
                val intent = Intent(context, NewDynamicParentActivity::class.java).putExtras(bundle)
                repository.launchNewDynamic(intent)
            }
        }
        scope.launch {
            viewModel.libraryItemFlowView.collect {
                val intent =
                    if (MonetizationPrefs.preferences.getBoolean("campaign_active", false)) {
                        // The cast requires context to be an Activity; any other Context throws
                        // ClassCastException when this event arrives.
                        Intent(context as Activity, MonetizationActivity::class.java)
                    } else {
                        Intent(context as Activity, MonetizationActivity::class.java)
                    }.putExtra("source", it)
                repository.launchSellingScreen(intent)
            }
        }
        scope.launch {
            viewModel.recommendedActivityFlowView.collect { model ->
                val intent = Intent(context, ZendeNorPlaybackActivity::class.java).putExtra("model", model).putExtra("source", "library")
                repository.launchRecommended(intent)
            }
        }
        scope.launch {
            viewModel.learningResourceFlowView.collect { model ->
                val intent = Intent(context, RaldaNixExperimentActivity::class.java).putExtra("model", model)
                // The repository gets both the Intent and the model as a pair.
                repository.launchRaldaNix(intent to model)
            }
        }
        // Each emitted value is shown as a short toast on the given context.
        scope.launch { viewModel.contentFlowView.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }
        scope.launch { repository.templateActivityResultFlow.collect { viewModel.onTemplateActivityResult(it) } }
        scope.launch { repository.dynamicActivityResultFlow.collect { viewModel.onDynamicActivityResult(it) } }
        scope.launch {
            repository.subscriptionStatusFlow.collect { status ->
                if (status) {
                    // Only the first true status swaps the rows. Later true values are skipped
                    // because the flag is already set, and false values change nothing, so rows
                    // never switch back.
                    if (!viewModel.subscriptionEnabled) {
                        viewModel.subscriptionEnabled = true
                        targetItems.clear()
                        // The row list is replaced by a copy of subscribedCollectionItems taken at
                        // this moment.
                        targetItems.addAll(viewModel.subscribedCollectionItems.toList())
                    }
                }
            }
        }
        scope.launch { repository.recommendedActivityResultFlow.collect { viewModel.onRecommendedActivityResult(it) } }
    }
}
