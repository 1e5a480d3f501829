package com.dorrino.b2b.components.libraryExperiment.fragment

import androidx.fragment.app.activityViewModels
import base.BaseFragment
import library.viewmodel.LibraryViewModel

/** One short course's day plan; opened on a given day when the route names one. */
class LibraryShortCourseDetailFragment : BaseFragment() {
    internal val logTag = "LibraryShortCourseDetailFragment"
    private val viewModel: LibraryViewModel by activityViewModels()

    // The day to scroll to, from the fragment's arguments; blank or absent shows the plan from the top.
    val dayNumber: String?
        get() = arguments?.getString("day_number")

    fun libraryViewModel(): LibraryViewModel = viewModel
}
