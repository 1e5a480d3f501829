package app.callbacks6

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.chip.ChipGroup

/** The views of the journal feelings step: the feelings to pick, the entry's date and next. */
class JournalFeelingBinding(
    val rootLayout: LinearLayout,
    val feelingGroup: ChipGroup,
    val dateLabel: TextView,
    val nextButton: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootLayout

    companion object {
        fun create(context: Context): JournalFeelingBinding {
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val root = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
            }
            val dateLabel = TextView(context)
            val group = ChipGroup(context)
            val next = TextView(context).apply { setText(com.dorrino.b2b.R.string.next) }
            root.addView(dateLabel)
            root.addView(group)
            root.addView(next)
            return JournalFeelingBinding(root, group, dateLabel, next)
        }
    }
}
