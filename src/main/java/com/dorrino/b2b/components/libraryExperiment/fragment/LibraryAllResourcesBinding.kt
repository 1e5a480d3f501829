/*
 * Builds the all-resources layout without XML: a FrameLayout holding a full-size RecyclerView,
 * with a small filter mark pinned to its top-end corner. The mark starts hidden, and the fragment
 * reaches all three views through this binding.
 */
package com.dorrino.b2b.components.libraryExperiment.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The all-resources screen's views: the resources list and the mark shown while filters apply. */
class LibraryAllResourcesBinding(
    private val rootView: FrameLayout,
    val rvResources: RecyclerView,
    val filterAppliedIcon: AppCompatImageView,
) : ViewBinding {

    /**
     * The root is the FrameLayout built in inflate.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): LibraryAllResourcesBinding {
            val root = FrameLayout(inflater.context)
            // A LinearLayoutManager created this way lays items out vertically.
            val list = RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }
            // Starts GONE, so it takes no space until it is made visible.
            val filterMark = AppCompatImageView(inflater.context).apply { visibility = View.GONE }
            root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Added after the list, so it is drawn above it at the top-end corner.
            root.addView(filterMark, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            return LibraryAllResourcesBinding(root, list, filterMark)
        }
    }
}
