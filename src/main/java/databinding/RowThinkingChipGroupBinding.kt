/*
 * Gives typed access to the views of one row_thinking_chip_group row: an indicator, a trigger
 * label and a ChipGroup. inflate creates the row detached and attaches it by hand when asked. bind
 * then finds each child by id and fails fast on a missing one. Filling in the chips and the
 * indicator is left to the caller.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R
import com.google.android.material.chip.ChipGroup

/**
 * One group of thinking chips (row_thinking_chip_group): the indicator that shows whether any of
 * its chips is chosen, the trigger the group belongs to, and its chips.
 */
class RowThinkingChipGroupBinding(
    private val rootView: LinearLayout,
    @JvmField val indicator: ImageView,
    @JvmField val trigger: TextView,
    @JvmField val chips: ChipGroup,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RowThinkingChipGroupBinding {
            // With attachToRoot false, the inflater returns the row's own root, which bind
            // expects. With true, it would return the parent instead.
            val root = inflater.inflate(R.layout.row_thinking_chip_group, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): RowThinkingChipGroupBinding {
            // T comes from the constructor parameter each call fills. A view of another type under
            // that id throws ClassCastException there, and an absent id throws
            // NullPointerException with its resource name.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            return RowThinkingChipGroupBinding(
                view as LinearLayout,
                find(R.id.thinking_group_indicator),
                find(R.id.thinking_group_trigger),
                find(R.id.thinking_group_chips),
            )
        }
    }
}
