/*
 * Builds the N9A step's views in code for N9AScreenFragment, which fills in the two texts and sets
 * the picture adapter after inflate.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/** The N9A step, built in code: the title, the text and the pictures side by side. */
class N9AScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val descriptionText: QuicksandTextView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    /**
     * Returns the vertical column, the view handed back from onCreateView.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N9AScreenBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val titleText = QuicksandTextView(context)
            root.addView(titleText, LinearLayout.LayoutParams(match, wrap))
            val descriptionText = QuicksandTextView(context)
            root.addView(descriptionText, LinearLayout.LayoutParams(match, wrap))
            val recyclerView = RecyclerView(context)
            // A horizontal, non-reversed layout shows pictures from left to right in list order,
            // and the row scrolls sideways.
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // A height of 0 with weight 1 gives the picture row all the height left under the
            // title and text.
            root.addView(recyclerView, LinearLayout.LayoutParams(match, 0, 1f))
            return N9AScreenBinding(root, titleText, descriptionText, recyclerView)
        }
    }
}
