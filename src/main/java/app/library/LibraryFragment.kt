package app.library

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip

/**
 * The library's home screen. It keeps the top-picks category chip the user has selected (the chip
 * itself and its text, so the selection can be restored when the chip is unchecked) and hands
 * section taps to its [SectionListener].
 */
class LibraryFragment : Fragment() {

    /** Told which library section the user opened ("top_picks", ...). */
    fun interface SectionListener {
        fun onSectionSelected(section: String)
    }

    /** The selected top-picks category chip, or null before any was selected. */
    var selectedChip: Chip? = null

    /** The text of the selected category chip. */
    var selectedChipText: String = ""

    var sectionListener: SectionListener? = null

    /** Opens the recent activities screen; the library reads nothing back from it. */
    val recentActivityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
}
