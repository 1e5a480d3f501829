/*
 * Builds the N18A screen in code, with no layout file: a vertical LinearLayout holding the title
 * above a RecyclerView with a vertical LinearLayoutManager.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/** The N18A step, built in code: the title and the option list. */
class N18AScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N18AScreenBinding {
            val context = inflater.context
            // The root takes no parent, so the caller attaches it.
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val titleText = QuicksandTextView(context)
            root.addView(titleText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context)
            // Height 0 with weight 1 makes the list fill the space left under the title.
            root.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            return N18AScreenBinding(root, titleText, recyclerView)
        }
    }
}
