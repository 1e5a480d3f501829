package com.dorrino.b2b.components.libraryExperiment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import library.viewmodel.LibraryViewModel

/** The library's list of all short courses, in two panels that each expand on their own. */
class LibraryAllShortCoursesFragment : BaseFragment() {
    internal val logTag = "LibraryAllShortCoursesFragment"
    val viewModelLazy: Lazy<LibraryViewModel> = activityViewModels()
    val viewModel: LibraryViewModel by viewModelLazy
    internal var firstPanelExpandable = false
    internal var secondPanelExpandable = false

    /** The courses list (the short-course list binding: one list of courses). */
    var binding: LibraryShortCourseDetailBinding? = null

    /** The short-course chip the list is filtered by, from the "chip" argument. */
    val chipFilter: String? get() = arguments?.getString("chip")

    @JvmName("viewModelValue") fun getViewModel(): LibraryViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = LibraryShortCourseDetailBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    // Loads the started courses again, e.g. after one was finished on its own screen.
    fun refreshCourses() {
        viewModel.miniCoursesLiveData.value = com.dorrino.b2b.utils.SingleUseEvent(viewModel.getStartedMiniCourses())
    }

    /** The started short courses the list shows, as the view model last delivered them. */
    var miniCourses: ArrayList<com.dorrino.b2b.model.TorleLor?> = ArrayList()
}
