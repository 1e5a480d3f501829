package com.dorrino.b2b.components.dashboard.experiment.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.callbacks2.ClickDispatcher7
import app.dashboard.savedItems.FetchRecentLambda
import app.dashboard.savedItems.SavedItemsViewModel
import app.dashboard.savedItems.SavedItemsViewModelFactory
import app.dispatch3.ResultHandler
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
 * The library items the user opened lately ("view all" of the library's recent row): the items
 * load page by page and show newest first under date headers ("Today", "Yesterday", a weekday,
 * "Last Week", a month). A tap reopens the item; the item opened last is remembered so its access
 * or completion is recorded when the opened screen reports back.
 */
class NotV4RecentActivity : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag(NotV4RecentActivity::class.java)
    val TAG: String get() = logTag
    val tag: String get() = logTag

    var binding: NotV4RecentBinding? = null
    lateinit var notv4RecentViewModel: SavedItemsViewModel

    /** A collection item opened from here: its collection, the item and its recent record. */
    var selectedCollectionItem: Triple<LibraryCollection, LibraryCollectionItem, NotV4RecentModel>? = null

    /** A mini course day opened from here: the course, its metadata and the day. */
    var selectedTorleLorItem: Triple<TorleLor?, TorleLorMetadata?, CourseDayModelV1?>? = null

    /** The collection item whose template screen is open (its access is tracked on return). */
    var pendingResult: Triple<LibraryCollection, LibraryCollectionItem, NotV4RecentModel>?
        get() = selectedCollectionItem
        set(value) {
            selectedCollectionItem = value
        }

    /** The collection item whose dynamic screen is open (its completion is recorded on return). */
    var pendingItem: Triple<LibraryCollection, LibraryCollectionItem, NotV4RecentModel>?
        get() = selectedCollectionItem
        set(value) {
            selectedCollectionItem = value
        }

    /** The mini course day that is open (its completion is recorded on return). */
    var pendingActivity: Triple<TorleLor?, TorleLorMetadata?, CourseDayModelV1?>?
        get() = selectedTorleLorItem
        set(value) {
            selectedTorleLorItem = value
        }

    /** Opens template screens; tracks the opened item's access when it asks to show selling. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            CallbackDispatcher(this, 4).onActivityResult(it)
        }

    /** Opens dynamic activity screens; records the item's completion. */
    val dynamicLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ListenerDispatcher(this, 2).onActivityResult(it)
        }

    /** Opens mini course days; records the day's completion. */
    val torleLorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            app.callbacks5.CallbackDispatcher(this, 1).onActivityResult(it)
        }

    val navigator: ActivityLauncher by lazy {
        ActivityLauncher(
            this,
            { CallbackAdapter(this, 4).invoke(it) },
            { dynamicLauncher.launch(it) },
            { torleLorLauncher.launch(it) }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NotV4RecentBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val viewModel = ViewModelProvider(this, SavedItemsViewModelFactory(LibraryRepository()))[SavedItemsViewModel::class.java]
        notv4RecentViewModel = viewModel

        binding.backButton.setOnClickListener(ClickDispatcher7(this, 7))
        binding.progressBar.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE

        viewModel.recentLive.observe(this) { ResultHandler(2, viewModel, this).invoke(it) }
        viewModel.isDataReady.observe(this) { DashboardCallback(this, viewModel).invoke(it) }
        lifecycleScope.launch { FetchRecentLambda(viewModel).invoke() }
    }

    /** Shows [items] (date headers and records) in the list and hides the progress bar. */
    fun showRecentItems(items: List<NotV4RecentModel>) {
        val binding = binding ?: return
        try {
            binding.progressBar.visibility = View.GONE
            val recyclerView = binding.recyclerView
            recyclerView.visibility = View.VISIBLE
            if (recyclerView.layoutManager == null) {
                recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            }
            recyclerView.adapter = RecentItemsAdapter(items) { ViewStateObserver(this, 5).invoke(it) }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Rows of the recent list: a header row shows its date title, a record its label and type. */
    class RecentItemsAdapter(
        private val items: List<NotV4RecentModel>,
        val onItemClick: (NotV4RecentModel) -> Unit
    ) : RecyclerView.Adapter<RecentItemsAdapter.RowHolder>() {

        class RowHolder(val row: LinearLayout, val title: TextView, val subtitle: TextView) : RecyclerView.ViewHolder(row)

        override fun getItemViewType(position: Int): Int = if (items[position].header) HEADER else RECORD

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
            val context = parent.context
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding / 2, padding, padding / 2)
            }
            val title = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, if (viewType == HEADER) 14f else 16f)
                if (viewType == HEADER) setTypeface(typeface, Typeface.BOLD)
            }
            val subtitle = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) }
            row.addView(title)
            row.addView(subtitle)
            return RowHolder(row, title, subtitle)
        }

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val item = items[position]
            if (item.header) {
                holder.title.text = item.headerTitle
                holder.subtitle.visibility = View.GONE
                holder.row.setOnClickListener(null)
            } else {
                holder.title.text = item.label
                holder.subtitle.text = item.subText
                holder.subtitle.visibility = if (item.subText.isNullOrBlank()) View.GONE else View.VISIBLE
                holder.row.setOnClickListener { onItemClick(item) }
            }
        }

        override fun getItemCount(): Int = items.size

        companion object {
            const val HEADER = 0
            const val RECORD = 1
        }
    }

    companion object {
        /** Request marker the result callbacks read for this screen. */
        const val initMarker: Int = 0
    }
}
