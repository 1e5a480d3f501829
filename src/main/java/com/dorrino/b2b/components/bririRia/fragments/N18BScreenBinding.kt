package com.dorrino.b2b.components.bririRia.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The N18B step, built in code: the title and the option list. The list is bound as
 * [bottomDivider], the name its callers read it by (they cast it to RecyclerView).
 */
class N18BScreenBinding(
    private val rootView: LinearLayout,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val bottomDivider: View,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): N18BScreenBinding {
            val context = inflater.context
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            val titleText = QuicksandTextView(context)
            root.addView(titleText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            val recyclerView = RecyclerView(context)
            recyclerView.layoutManager = LinearLayoutManager(context)
            root.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            return N18BScreenBinding(root, titleText, recyclerView)
        }
    }
}
