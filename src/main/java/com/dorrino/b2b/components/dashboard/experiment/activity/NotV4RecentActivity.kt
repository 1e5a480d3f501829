package com.dorrino.b2b.components.dashboard.experiment.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecentActivityBinding
import app.callbacks.CallbackDispatcher
import app.callbacks2.ClickDispatcher7
import app.dashboard.savedItems.GroupIntoDatesLogic
import app.dashboard.savedItems.SavedItemsViewModel
import app.dashboard.savedItems.SavedItemsViewModelFactory
import app.experiment.ui.DashboardCallback
import app.journal.ui.CallbackAdapter
import app.launcher.ActivityLauncher
import app.listeners2.ListenerDispatcher
import callbacks.ViewStateObserver
import com.dorrino.b2b.components.dashboard.experiment.model.NotV4RecentModel
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollection
import com.dorrino.b2b.components.libraryExperiment.model.LibraryCollectionItem
import com.dorrino.b2b.components.libraryExperiment.model.TorleLorMetadata
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch
import library.viewmodel.LibraryRepository

/**
 * The library items the user opened recently, newest first under a header per day, week or month
 * ("Today", "Yesterday", "Last Week" ...). A tap opens the item the way the library does; when the
 * opened screen reports back, the item's access or completion is recorded.
 */
class NotV4RecentActivity : AppCompatActivity() {

    val TAG: String = LogHelper.makeLogTag(NotV4RecentActivity::class.java)
    val logTag: String get() = TAG
    val tag: String get() = TAG

    var binding: RecentActivityBinding? = null

    lateinit var notv4RecentViewModel: SavedItemsViewModel

    var navigator: ActivityLauncher? = null

    /** The collection item opened last: its collection, the item and the recent row it came from. */
    var selectedCollectionItem: Triple<LibraryCollection, LibraryCollectionItem, NotV4RecentModel>? = null

    /** The mini course day opened last: the course, its metadata and the day. */
    var selectedTorleLorItem: Triple<TorleLor?, TorleLorMetadata?, CourseDayModelV1?>? = null

    /** The collection item whose result is awaited from a template screen. */
    var pendingResult: Triple<LibraryCollection, LibraryCollectionItem, NotV4RecentModel>?
        get() = selectedCollectionItem
        set(value) { selectedCollectionItem = value }

    /** The collection item whose completion is awaited from a dynamic screen. */
    var pendingItem: Triple<LibraryCollection, LibraryCollectionItem, NotV4RecentModel>?
        get() = selectedCollectionItem
        set(value) { selectedCollectionItem = value }

    /** The mini course day whose completion is awaited. */
    var pendingActivity: Triple<TorleLor?, TorleLorMetadata?, CourseDayModelV1?>?
        get() = selectedTorleLorItem
        set(value) { selectedTorleLorItem = value }

    /** Template screens; access is tracked when they ask to show selling. */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { CallbackDispatcher(this, 4).onActivityResult(it) }

    /** Dynamic screens; the item is marked completed when they report it. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ListenerDispatcher(this, 2).onActivityResult(it) }

    /** Mini course days; the day is marked completed when it finishes. */
    val torleLorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { app.callbacks5.CallbackDispatcher(this, 1).onActivityResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = RecentActivityBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val viewModel = ViewModelProvider(this, SavedItemsViewModelFactory(LibraryRepository()))[SavedItemsViewModel::class.java]
        notv4RecentViewModel = viewModel
        navigator = ActivityLauncher(
            this,
            { launcher.launch(it) },
            { CallbackAdapter(this, 4).invoke(it) },
            { torleLorLauncher.launch(it) }
        )

        binding.backButton.setOnClickListener(ClickDispatcher7(this, 7))
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        viewModel.userAccessLive.observe(this) { records ->
            // Oldest first: GroupIntoDatesLogic walks the list from the end, so the newest shows on top.
            val recent = records.filter { it.lastAccessedDate != null }
                .sortedBy { it.lastAccessedDate }
                .map { NotV4RecentModel(it) }
            GroupIntoDatesLogic(viewModel, recent).invoke()
            viewModel.loadSavedItems(records)
        }
        viewModel.isLoading.observe(this) { DashboardCallback(this, viewModel).invoke(it) }

        (binding.progressBar as ProgressBar).visibility = View.VISIBLE
        lifecycleScope.launch { viewModel.fetchItems() }
    }

    /** Shows the recent rows (headers and items); an empty list shows the empty text. */
    fun showRecentItems(items: List<NotV4RecentModel>) {
        val binding = binding ?: return
        try {
            binding.emptyText.visibility = if (items.none { !it.header }) View.VISIBLE else View.GONE
            binding.recyclerView.adapter = RecentItemsAdapter(items) { ViewStateObserver(this, 5).invoke(it) }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    /** Rows of the recent list: a date header, or an item that opens on tap. */
    class RecentItemsAdapter(
        private val items: List<NotV4RecentModel>,
        private val onItemClick: (NotV4RecentModel) -> Unit
    ) : RecyclerView.Adapter<RecentItemsAdapter.Holder>() {

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = if (items[position].header) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding / 2, padding, padding / 2)
            if (viewType == 0) text.setTypeface(text.typeface, android.graphics.Typeface.BOLD)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val model = items[position]
            if (model.header) {
                holder.text.text = model.headerTitle
                holder.text.setOnClickListener(null)
            } else {
                holder.text.text = model.label
                holder.text.setOnClickListener { onItemClick(model) }
            }
        }
    }

    companion object {
        /** Request code of this screen's results. */
        const val initMarker: Int = 4103
    }
}
