package app.library.listeners

import android.widget.TextView
import app.library.adapter.ShortCourseAdapter
import app.ui.binding2.ListBinding2
import com.dorrino.b2b.components.libraryExperiment.fragment.LibraryAllTopPicksFragment
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.chip.ChipGroup
import java.util.Locale

/**
 * Filters the top picks list by the checked chip: "all" (or no chip) shows every pick, any other
 * chip only the picks listed under it.
 */
class ChipFilterListener(
    private val binding: ListBinding2,
    private val fragment: LibraryAllTopPicksFragment
) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
        try {
            val checked = checkedIds.firstOrNull()?.let { group.findViewById<TextView>(it) }
            val chip = checked?.text?.toString()?.lowercase(Locale.ENGLISH)
            (binding.recyclerView.adapter as? ShortCourseAdapter)?.filterByChip(chip)
        } catch (e: Exception) {
            LogHelper.e(fragment.TAG, e)
        }
    }
}
