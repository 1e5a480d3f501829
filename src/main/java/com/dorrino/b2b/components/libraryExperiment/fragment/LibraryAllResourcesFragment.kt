package com.dorrino.b2b.components.libraryExperiment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import base.BaseFragment
import com.dorrino.b2b.model.RaldaNixModel
import library.viewmodel.LibraryRepository
import library.viewmodel.LibraryResourcesViewModel
import library.viewmodel.LibraryResourcesViewModelFactory

/**
 * All learning resources of one category (the "resource_chip" argument), narrowed by the post-type
 * filters the user ticks in the filter sheet.
 */
class LibraryAllResourcesFragment : BaseFragment() {
    internal val logTag = "LibraryAllResourcesFragment"

    val libraryResourcesViewModel: LibraryResourcesViewModel by viewModels {
        LibraryResourcesViewModelFactory(LibraryRepository(), requireActivity().application)
    }
    val viewModel: LibraryResourcesViewModel? get() = if (isAdded) libraryResourcesViewModel else null

    var binding: LibraryAllResourcesBinding? = null

    /** The resources shown. */
    var items: ArrayList<RaldaNixModel?> = ArrayList()

    /** The category shown, as its chip reads, and the programme it is fetched under. */
    var resourceChip: String = ""
    val selectedChip: String get() = resourceChip
    val selectedResource: String get() = resourceChip
    var resourceFilter: String = ""

    /** The post types ticked in the filter sheet; none ticked means every type. */
    var selectedFilterItems: ArrayList<String> = ArrayList()

    /** Every post type the resources list can show, fetched when no filter is ticked. */
    val predefinedPostTypeFilters: List<String> = listOf("Tips", "Articles", "Videos", "Quotes", "Creatives", "Therapist says")

    fun getSelectedFilters(): ArrayList<String> = selectedFilterItems

    /** The post types a fetch asks for: the ticked ones, else all of them. */
    fun resourceIds(): List<String> = selectedFilterItems.ifEmpty { predefinedPostTypeFilters }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resourceChip = arguments?.getString("resource_chip") ?: ""
        resourceFilter = resourceChip
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = LibraryAllResourcesBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        libraryResourcesViewModel.fetchRaldaNixResources(resourceFilter, resourceIds())
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The filters of the open filter dialog; the dialog edits a copy of [selectedFilterItems]. */
    lateinit var filterAdapter: app.library.adapter.FilterAdapter
    val resourcesFilterAdapter: app.library.adapter.FilterAdapter get() = filterAdapter
}
