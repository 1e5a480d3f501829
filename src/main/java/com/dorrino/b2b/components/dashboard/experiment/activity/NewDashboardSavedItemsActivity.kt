package com.dorrino.b2b.components.dashboard.experiment.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.CallbackDispatcher2
import app.callbacks2.LambdaDispatcher
import app.carousel.SwitchCallback
import app.dashboard.course.SavedItemsAdapter
import app.dashboard.savedItems.SavedItemsViewModel
import app.dashboard.savedItems.SavedItemsViewModelFactory
import app.experiment.ui.DashboardCallback
import app.experiment.ui.DispatchingCallback
import app.experiment.ui.SavedChipCheckListener
import app.launcher.ActivityLauncher
import app.listeners.ClickDispatcher
import app.ui.binding2.ChipListBinding
import app.ui.callbacks.ViewClickHandler
import app.zenlemex.flow.CallbackDispatcher
import callbacks.ViewStateObserver
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.libraryExperiment.model.UserLibraryItemAccessModel
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.launch
import library.viewmodel.LibraryRepository

/**
 * The user's saved library items, opened from the dashboard's side menu. The items load page by
 * page, then show in one list that chips narrow to an item type; a tap opens the item. The
 * action button sends the user to the library instead ("launch_library" in the result).
 */
class NewDashboardSavedItemsActivity : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag(NewDashboardSavedItemsActivity::class.java)

    var binding: ChipListBinding? = null
    var savedItemsViewModel: SavedItemsViewModel? = null

    /** The favourite items gathered from the loaded pages. */
    val savedItems = ArrayList<UserLibraryItemAccessModel>()

    /**
     * The item last opened: its collection, its entry in the collection and the user's access
     * record. Its access is tracked when the opened screen reports back.
     */
    var pendingItem: Triple<LibraryCollection, LibraryCollectionItem, UserLibraryItemAccessModel>? = null

    /** A mini course day opened from here: the course, its position and the day. */
    var pendingActivity: Triple<TorleLor?, Any?, CourseDayModelV1?>? = null

    /** Opens template screens; tracks the opened item's access when it asks to show selling. */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            SwitchCallback(this, 2).onActivityResult(it)
        }

    /** Opens mini course screens; tracks the opened item's access once it is completed. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            CallbackDispatcher(this, 2).onActivityResult(it)
        }

    val navigator: ActivityLauncher by lazy {
        ActivityLauncher(
            this,
            { DispatchingCallback(this, 0).invoke(it) },
            { LambdaDispatcher(this, 4).invoke(it) },
            { CallbackDispatcher2(this, 3).invoke(it) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ChipListBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val viewModel = ViewModelProvider(this, SavedItemsViewModelFactory(LibraryRepository()))[SavedItemsViewModel::class.java]
        savedItemsViewModel = viewModel

        binding.imageView.setOnClickListener(ViewClickHandler(this, 3))
        binding.actionButton.setOnClickListener(ClickDispatcher(this, 3))

        viewModel.userAccessLive.observe(this) { DashboardCallback(0, viewModel, this).invoke(it) }
        viewModel.isLoading.observe(this) { ViewStateObserver(this, 4).invoke(it) }

        (binding.cardView as CardView).visibility = View.VISIBLE
        (binding.recyclerView as RecyclerView).visibility = View.GONE
        lifecycleScope.launch { viewModel.fetchItems() }
    }

    /** Shows [items] in the list, with one chip per item type after an "All" chip. */
    fun showSavedItems(items: List<UserLibraryItemAccessModel>) {
        val binding = binding ?: return
        try {
            (binding.cardView as CardView).visibility = View.GONE
            val recyclerView = binding.recyclerView as RecyclerView
            recyclerView.visibility = View.VISIBLE
            recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            recyclerView.adapter = SavedItemsAdapter(items, ::openSavedItem)

            val chipGroup = binding.chipGroup as ChipGroup
            chipGroup.removeAllViews()
            chipGroup.isSingleSelection = true
            val labels = listOf(SavedItemsAdapter.ALL) +
                items.map { SavedItemsAdapter.chipLabelOf(it.itemType) }.distinct()
            for (label in labels) {
                val chip = Chip(this).apply {
                    text = label
                    isCheckable = true
                    id = View.generateViewId()
                }
                chip.setOnCheckedChangeListener(SavedChipCheckListener(this, binding, label))
                chipGroup.addView(chip)
            }
            (chipGroup.getChildAt(0) as Chip).isChecked = true
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Opens a saved item. An item saved from a collection opens through the library launcher with
     * its collection entry; the pending item remembers it for the result.
     */
    private fun openSavedItem(
        id: String?,
        itemType: String?,
        parentId: String?,
        parentType: String?,
        item: UserLibraryItemAccessModel
    ) {
        try {
            val collection = savedItemsViewModel?.collectionsCache?.get(parentId)
            val collectionItem = collection?.itemList?.firstOrNull { it.id == id }
            if (collection != null && collectionItem != null) {
                pendingItem = Triple(collection, collectionItem, item)
                navigator.openLibraryItem(collectionItem, id, item.isFree)
            } else {
                LogHelper.e(logTag, "saved item $id ($itemType) of $parentType $parentId not found")
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Orders saved items newest bookmark first. */
    class SavedItemComparator<T> : Comparator<T> {
        override fun compare(first: T, second: T): Int = compareValues(
            (second as UserLibraryItemAccessModel).bookmarkedDate,
            (first as UserLibraryItemAccessModel).bookmarkedDate
        )
    }
}
