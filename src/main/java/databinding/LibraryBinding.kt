package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.ChipGroup

/**
 * The library home's top-picks section: the category chips and the list of the selected
 * category's resources.
 */
class LibraryBinding(
    private val rootView: View,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
