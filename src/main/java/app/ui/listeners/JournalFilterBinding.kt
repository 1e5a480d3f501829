package app.ui.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.google.android.material.chip.ChipGroup

/**
 * Views of the journal list screen (fragment_journal_filter): the header with back, tips and
 * filter buttons and the filter-applied dot, the entry list with its empty and loading views, the
 * new-entry button, and the filter panel with the writing-space chips (typeChipGroup, several may
 * be checked) and the status chips (chipGroup, one at a time).
 */
class JournalFilterBinding(
    private val rootView: FrameLayout,
    @JvmField val backButton: ImageView,
    @JvmField val tipsButton: ImageView,
    @JvmField val filterButton: ImageView,
    @JvmField val iconThree: View,
    @JvmField val listView: RecyclerView,
    @JvmField val emptyView: TextView,
    @JvmField val loadingView: ProgressBar,
    @JvmField val newEntryButton: Button,
    @JvmField val filterPanel: LinearLayout,
    @JvmField val typeChipGroup: ChipGroup,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val clearAllButton: Button,
    @JvmField val closeButton: Button,
    @JvmField val applyButton: Button,
) : ViewBinding {

    /** The writing-space chips, as the filter handlers name them. */
    val groupA: ChipGroup get() = typeChipGroup

    /** The writing-space chips, as the clear-all handler names them. */
    val filterChipGroup: ChipGroup get() = typeChipGroup

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): JournalFilterBinding {
            val root = inflater.inflate(R.layout.fragment_journal_filter, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): JournalFilterBinding {
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return JournalFilterBinding(
                view as FrameLayout,
                find(R.id.journal_filter_back),
                find(R.id.journal_filter_tips),
                find(R.id.journal_filter_icon),
                find(R.id.journal_filter_applied_dot),
                find(R.id.journal_filter_list),
                find(R.id.journal_filter_empty),
                find(R.id.journal_filter_loading),
                find(R.id.journal_filter_new_entry),
                find(R.id.journal_filter_panel),
                find(R.id.journal_filter_type_chips),
                find(R.id.journal_filter_status_chips),
                find(R.id.journal_filter_clear_all),
                find(R.id.journal_filter_close),
                find(R.id.journal_filter_apply),
            )
        }
    }
}
