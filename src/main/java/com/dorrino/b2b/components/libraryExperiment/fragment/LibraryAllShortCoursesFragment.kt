package com.dorrino.b2b.components.libraryExperiment.fragment

import androidx.fragment.app.activityViewModels
import base.BaseFragment
import library.viewmodel.LibraryViewModel

/** The library's list of all short courses, in two panels that each expand on their own. */
class LibraryAllShortCoursesFragment : BaseFragment() {
    internal val logTag = "LibraryAllShortCoursesFragment"
    val viewModel: LibraryViewModel by activityViewModels()
    internal var firstPanelExpandable = false
    internal var secondPanelExpandable = false

    fun getViewModel(): LibraryViewModel = viewModel

    // Loads the started courses again, e.g. after one was finished on its own screen.
    fun refreshCourses() {
        viewModel.miniCoursesLiveData.value = com.dorrino.b2b.utils.SingleUseEvent(viewModel.getStartedMiniCourses())
    }
}
