/*
 * Builds the feelings step's views in code and exposes them as a ViewBinding: a scroll view around
 * a vertical column holding the date label, the chip group and the next button.
 */
package app.callbacks6

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * The journal feelings step, built in code: the entry's date and time ([dateLabel], tapped to
 * change), the feelings to pick from ([feelingsGroup]) and the next button.
 */
class JournalFeelingBinding(
    private val rootView: ScrollView,
    @JvmField val dateLabel: QuicksandTextView,
    @JvmField val feelingsGroup: ChipGroup,
    @JvmField val nextButton: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): JournalFeelingBinding {
            val context = inflater.context
            // A ScrollView takes only one direct child, which is why the three views go into a
            // column first.
            val root = ScrollView(context)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val dateLabel = QuicksandTextView(context)
            val feelingsGroup = ChipGroup(context)
            val nextButton = QuicksandTextView(context)
            // The views stack top to bottom in array order: date, feelings, next. Each one spans
            // the column's width and wraps its height.
            for (child in arrayOf(dateLabel, feelingsGroup, nextButton)) {
                column.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // The column's wrap-content height lets it grow taller than the screen, so the scroll
            // view can scroll it.
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // If attachToParent is false or parent is null, the root stays detached and the caller
            // must add it.
            if (attachToParent) parent?.addView(root)
            return JournalFeelingBinding(root, dateLabel, feelingsGroup, nextButton)
        }
    }
}
