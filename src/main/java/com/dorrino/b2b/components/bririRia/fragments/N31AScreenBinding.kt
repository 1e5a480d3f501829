/*
 * Builds the N31A step's views in code and exposes them through a ViewBinding. inflate nests a
 * header row (title plus arrow), the support text, a chip group, a frame that stacks the
 * placeholder over the input, and the date label in one vertical column inside a ScrollView.
 * N31AScreenFragment sets the visibility of supportText and helpChips from its data, adds chips to
 * helpChips and a text watcher to input, so those views are exposed directly while the column and
 * the input frame are not.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * The N31A step, built in code: a header with an arrow that folds the support text and the help
 * chips open and shut, the answer field with its placeholder over it, and the entry's date and
 * time.
 */
class N31AScreenBinding(
    private val rootView: ScrollView,
    @JvmField val header: LinearLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val arrowIcon: AppCompatImageView,
    @JvmField val supportText: QuicksandTextView,
    @JvmField val helpChips: ChipGroup,
    @JvmField val input: QuicksandEditText,
    @JvmField val placeholderView: QuicksandTextView,
    @JvmField val dateLabel: QuicksandTextView,
) : ViewBinding {
    /**
     * Returns the outer ScrollView; callers attach it, since inflate passes no parent.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N31AScreenBinding {
            val context = inflater.context
            val root = ScrollView(context)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val header = LinearLayout(context)
            val titleText = QuicksandTextView(context)
            val arrowIcon = AppCompatImageView(context)
            // The arrow starts as the platform's down-pointing drawable.
            arrowIcon.setImageResource(android.R.drawable.arrow_down_float)
            // Width 0 with weight 1 gives the title all of the row's width left after the arrow,
            // so a long title wraps instead of pushing the arrow off the row.
            header.addView(titleText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            header.addView(arrowIcon)
            val supportText = QuicksandTextView(context)
            val helpChips = ChipGroup(context)
            val inputFrame = FrameLayout(context)
            val input = QuicksandEditText(context)
            val placeholderView = QuicksandTextView(context)
            // In a FrameLayout later children draw on top, so the placeholder, added second, lies
            // over the input; both match the frame's width so the placeholder sits where typed
            // text would.
            inputFrame.addView(input, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            inputFrame.addView(placeholderView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val dateLabel = QuicksandTextView(context)
            // Only the frame goes into the column, not input or placeholderView on their own; this
            // order is the top-to-bottom screen order.
            for (child in arrayOf<View>(header, supportText, helpChips, inputFrame, dateLabel)) {
                column.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            // The column is the ScrollView's only child; its wrapped height lets long support text
            // or many chips scroll.
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return N31AScreenBinding(root, header, titleText, arrowIcon, supportText, helpChips, input, placeholderView, dateLabel)
        }
    }
}
