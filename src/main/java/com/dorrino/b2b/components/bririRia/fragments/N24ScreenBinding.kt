/*
 * Builds the N24 step's views in code and exposes them through a ViewBinding. inflate stacks the
 * counter, both pagers, the note and the picture in one vertical LinearLayout, which is itself the
 * root, with no scroll container around it, and hides the note at first.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N24 step, built in code: the counter of the shown entry, the two paged views that move with
 * it, and the entry's note and picture.
 */
class N24ScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val counterText: QuicksandTextView,
    @JvmField val pageViewOne: ViewPager2,
    @JvmField val pageViewTwo: ViewPager2,
    @JvmField val tvNote: QuicksandTextView,
    @JvmField val ivImage: AppCompatImageView,
) : ViewBinding {
    /**
     * The root is the column itself; N24ScreenFragment.captureEntry draws this view into a bitmap
     * of its laid-out width and height.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N24ScreenBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val counterText = QuicksandTextView(context)
            val pageViewOne = ViewPager2(context)
            val pageViewTwo = ViewPager2(context)
            val tvNote = QuicksandTextView(context)
            // The note starts GONE, so it takes no height and is left out of any capture drawn
            // before it is made visible.
            tvNote.visibility = View.GONE
            val ivImage = AppCompatImageView(context)
            // Children are stacked in this order, each full width with wrapped height.
            for (child in arrayOf<View>(counterText, pageViewOne, pageViewTwo, tvNote, ivImage)) {
                root.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            return N24ScreenBinding(root, counterText, pageViewOne, pageViewTwo, tvNote, ivImage)
        }
    }
}
