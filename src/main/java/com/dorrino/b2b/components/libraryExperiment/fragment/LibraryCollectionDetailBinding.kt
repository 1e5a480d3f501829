/*
 * Builds the collection screen's views in code, not from a layout: a FrameLayout root holding one
 * RecyclerView that fills it. The fragment calls inflate from onCreateView, keeps the binding
 * until onDestroyView, and returns root as its view.
 */
package com.dorrino.b2b.components.libraryExperiment.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The collection screen's views: the list of the collection's items. */
class LibraryCollectionDetailBinding(
    private val rootView: FrameLayout,
    val recyclerView: RecyclerView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): LibraryCollectionDetailBinding {
            val root = FrameLayout(inflater.context)
            // LinearLayoutManager lays items out vertically by default; a RecyclerView with no
            // layout manager lays out no items at all.
            val list = RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }
            root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return LibraryCollectionDetailBinding(root, list)
        }
    }
}
