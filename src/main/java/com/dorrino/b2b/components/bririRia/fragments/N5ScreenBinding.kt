/*
 * Builds the N5 step's views in code and returns them as a ViewBinding for N5ScreenFragment, which
 * wires up the search field, header and list after inflate. The root is a plain vertical column,
 * not a scroll view, because the list at the bottom does its own scrolling.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N5 step, built in code: the title, the search field, the options header (count text and
 * expand arrow) and the option list that the header folds ([group]).
 */
class N5ScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val searchEditText: EditText,
    @JvmField val header: LinearLayout,
    @JvmField val countText: QuicksandTextView,
    @JvmField val arrowView: AppCompatImageView,
    @JvmField val group: RecyclerView,
) : ViewBinding {
    /**
     * Returns the outer column, the view the fragment hands back from onCreateView.
     */
    override fun getRoot(): LinearLayout = rootView

    /** The option list under the name the list's own scrolling uses. */
    val recyclerView: RecyclerView get() = group

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N5ScreenBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val titleText = QuicksandTextView(context)
            root.addView(titleText, LinearLayout.LayoutParams(match, wrap))
            val searchEditText = EditText(context)
            // Single-line mode keeps the field one row high, and Enter does not add a new line to
            // the query.
            searchEditText.setSingleLine(true)
            root.addView(searchEditText, LinearLayout.LayoutParams(match, wrap))
            val header = LinearLayout(context)
            header.orientation = LinearLayout.HORIZONTAL
            val countText = QuicksandTextView(context)
            // A width of 0 with weight 1 lets the count text fill the row to the left of the
            // arrow, which keeps its own size.
            header.addView(countText, LinearLayout.LayoutParams(0, wrap, 1f))
            val arrowView = AppCompatImageView(context)
            arrowView.setImageResource(android.R.drawable.arrow_down_float)
            header.addView(arrowView, LinearLayout.LayoutParams(wrap, wrap))
            root.addView(header, LinearLayout.LayoutParams(match, wrap))
            val group = RecyclerView(context)
            // A vertical LinearLayoutManager is set here because a RecyclerView without a layout
            // manager lays out no items.
            group.layoutManager = LinearLayoutManager(context)
            // A height of 0 with weight 1 gives the list all the height left under the header. The
            // list then fits the screen and scrolls inside itself instead of growing with its
            // items.
            root.addView(group, LinearLayout.LayoutParams(match, 0, 1f))
            return N5ScreenBinding(root, titleText, searchEditText, header, countText, arrowView, group)
        }
    }
}
