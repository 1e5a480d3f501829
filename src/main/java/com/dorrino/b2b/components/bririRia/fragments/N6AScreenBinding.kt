/*
 * Builds the N6A step's views in code for N6AScreenFragment: a NestedScrollView wraps one vertical
 * column, so the whole step scrolls as a single page.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N6A step, built in code: its title, the options to pick from, and the date and time of the
 * entry ([calendar2]), which opens the pickers when tapped.
 */
class N6AScreenBinding(
    private val rootView: NestedScrollView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val calendar2: QuicksandTextView,
) : ViewBinding {
    /**
     * Returns the NestedScrollView, the outermost view the fragment returns from onCreateView.
     */
    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N6AScreenBinding {
            val context = inflater.context
            val root = NestedScrollView(context)
            val column = LinearLayout(context)
            // A NestedScrollView takes one direct child, hence this column holding the three
            // views.
            column.orientation = LinearLayout.VERTICAL
            val titleText = QuicksandTextView(context)
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context)
            val calendar2 = QuicksandTextView(context)
            column.addView(titleText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // calendar2 is added before the list, so the date and time sit between the title and
            // the options on screen, whatever the order of the constructor's fields.
            column.addView(calendar2, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // With wrap_content inside the scroll view, the list grows with its items and scrolls
            // with the page rather than on its own.
            column.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            root.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            return N6AScreenBinding(root, titleText, recyclerView, calendar2)
        }
    }
}
