/*
 * Builds the N9B step's view tree in code, without a layout file, and hands its views over as a
 * ViewBinding. inflate stacks three rows in a vertical LinearLayout: a horizontal progress bar, a
 * horizontally scrolling RecyclerView that takes the height left over, and a row holding the
 * previous and next image buttons. The fragment then sets the list's adapter and the buttons'
 * click listeners, and animates the bar's progress for each page.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * The N9B step, built in code: the progress of the shown page, the pages side by side in a
 * horizontal list, and the previous and next buttons under them.
 */
class N9BScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val previousButton: AppCompatImageView,
    @JvmField val nextButton: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N9BScreenBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            // The fragment animates progress from 0 up to this max, so 1000 steps give a smooth
            // fill; a bar at 500 means half the page's duration has passed.
            progressBar.max = 1000
            root.addView(progressBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Height 0 with weight 1 lets the list fill whatever height the bar and the button row
            // leave.
            root.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            val buttons = LinearLayout(context)
            val previousButton = AppCompatImageView(context)
            previousButton.setImageResource(android.R.drawable.ic_media_previous)
            val nextButton = AppCompatImageView(context)
            nextButton.setImageResource(android.R.drawable.ic_media_next)
            // Width 0 and weight 1 on both buttons split the row evenly; for example, a 360 px row
            // gives each button 180 px.
            buttons.addView(previousButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            buttons.addView(nextButton, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return N9BScreenBinding(root, progressBar, recyclerView, previousButton, nextButton)
        }
    }
}
