/*
 * Builds the N4 step's view tree in code rather than from a layout file and returns it as a
 * ViewBinding, so N4ScreenFragment reads these fields after inflate and returns root from
 * onCreateView. inflate creates each view from the inflater's context, nests them, and passes them
 * to the constructor.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N4 step, built in code: the entry's date and time ([dateLabel], tapped to change), a header
 * with an arrow that folds the two sections of the step's text open and shut.
 */
class N4ScreenBinding(
    private val rootView: ScrollView,
    @JvmField val dateLabel: QuicksandTextView,
    @JvmField val header: LinearLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val arrowView: AppCompatImageView,
    @JvmField val firstSection: QuicksandTextView,
    @JvmField val secondSection: QuicksandTextView,
) : ViewBinding {
    /**
     * Part of the ViewBinding contract: it returns the outermost ScrollView, the view the fragment
     * attaches.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N4ScreenBinding {
            val context = inflater.context
            val root = ScrollView(context)
            // A ScrollView takes only one direct child, so the four rows go into this vertical
            // column and the column goes into the root.
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val dateLabel = QuicksandTextView(context)
            // The header keeps LinearLayout's default horizontal orientation, so the title and
            // arrow sit on one line.
            val header = LinearLayout(context)
            val titleText = QuicksandTextView(context)
            val arrowView = AppCompatImageView(context)
            arrowView.setImageResource(android.R.drawable.arrow_down_float)
            // A width of 0 with weight 1 lets the title fill the width the arrow leaves, which
            // keeps the arrow at the right end.
            header.addView(titleText, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            header.addView(arrowView)
            val firstSection = QuicksandTextView(context)
            val secondSection = QuicksandTextView(context)
            // The array's order is the on-screen order from top to bottom: date, header, first
            // section, second section. Each spans the full width and is as tall as its content.
            for (child in arrayOf<View>(dateLabel, header, firstSection, secondSection)) {
                column.addView(child, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return N4ScreenBinding(root, dateLabel, header, titleText, arrowView, firstSection, secondSection)
        }
    }
}
