/*
 * Builds the N3 step's views in code and exposes them through a ViewBinding: a NestedScrollView
 * holding a vertical column with the title above logList. inflate leaves logList empty, so the
 * caller must add each log row to it, and the scroll view grows to hold them.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N3 step, built in code: its title and the list of the goal's past logs in a scroll view.
 */
class N3ScreenBinding(
    @JvmField val scrollView: NestedScrollView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val logList: LinearLayout,
) : ViewBinding {
    /**
     * Unlike the other bindings here, the scroll root is a public field, reachable both as
     * scrollView and through getRoot.
     */
    override fun getRoot(): NestedScrollView = scrollView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N3ScreenBinding {
            val context = inflater.context
            val scrollView = NestedScrollView(context)
            val column = LinearLayout(context)
            column.orientation = LinearLayout.VERTICAL
            val titleText = QuicksandTextView(context)
            val logList = LinearLayout(context)
            // LinearLayout defaults to horizontal; vertical stacks added log rows top to bottom
            // instead of side by side.
            logList.orientation = LinearLayout.VERTICAL
            column.addView(titleText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            column.addView(logList, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // NestedScrollView takes one child, so title and list share the column, whose wrapped
            // height lets it grow past the viewport.
            scrollView.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return N3ScreenBinding(scrollView, titleText, logList)
        }
    }
}
