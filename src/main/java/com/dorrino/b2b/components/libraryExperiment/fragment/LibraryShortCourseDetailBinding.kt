package com.dorrino.b2b.components.libraryExperiment.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The short course screen's views: the list of the course's days ([rvDayPlans]). */
class LibraryShortCourseDetailBinding(
    private val rootView: FrameLayout,
    val rvDayPlans: RecyclerView,
) : ViewBinding {

    /** The day list, under the name the activity result handler uses. */
    val dayPlanRecycler: RecyclerView get() = rvDayPlans

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): LibraryShortCourseDetailBinding {
            val root = FrameLayout(inflater.context)
            val list = RecyclerView(inflater.context).apply {
                layoutManager = LinearLayoutManager(inflater.context)
            }
            root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return LibraryShortCourseDetailBinding(root, list)
        }
    }
}
