/*
 * Lists core values in a vertical RecyclerView and opens a core value's detail screen when one is
 * tapped. The adapter starts empty and is filled from the activity-scoped GoalsRevampViewModel's
 * coreValuesData after fetchActiveGoalCount is requested. The enter transition waits until the
 * list is about to draw. Setup runs inside a try block that logs any exception, and the
 * screen-load analytics event is logged afterwards in every case.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ListBinding
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import app.goals.adapter.GoalsCoreValueListAdapter
import app.analytics.AnalyticsHelper

class GoalsRevampAllGoalListingFragment : Fragment() {

    var binding: ListBinding? = null

    /**
     * Set in onViewCreated through also, so it and the RecyclerView hold the same adapter
     * instance; null before that.
     */
    var adapter: GoalsCoreValueListAdapter? = null
    private val viewModel: GoalsRevampViewModel by activityViewModels()

    val logTag = LogHelper.makeLogTag("GoalsRevampAGLFragment")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListBinding.inflate(layoutInflater)
        return binding?.root as View
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.let {
                it.recyclerView.apply {
                    layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
                    // Inside apply, adapter means RecyclerView.adapter; a tap navigates with the
                    // item's name, id and first asset, or an empty string when assets is empty.
                    adapter = GoalsCoreValueListAdapter(requireActivity(), ArrayList(), true) { goals ->
                        findNavController().navigate(GoalsRevampAllGoalListingFragmentDirections.actionGlobalGoalsRevampCoreValueDetailFragment(goals.name, goals.id, goals.assets.firstOrNull() ?: ""))
                    }.also { listAdapter -> this@GoalsRevampAllGoalListingFragment.adapter = listAdapter }
                }
                // hold the enter transition until the list has been drawn
                postponeEnterTransition()
                it.recyclerView.doOnPreDraw { startPostponedEnterTransition() }

                viewModel.fetchActiveGoalCount()
                viewModel.coreValuesData.observe(viewLifecycleOwner) {
                    // An empty list is skipped, so items already shown stay in place.
                    if (it.isNotEmpty()) {
                        adapter?.updateItem(it)
                    }
                }

                it.backButton.setOnClickListener { findNavController().navigateUp() }
            }
        } catch (e: Exception) {
            // A failure during setup is only logged, so the screen may show without its list or
            // back button while the analytics event below still fires.
            LogHelper.e(logTag, e)
        }

        AnalyticsHelper.logEvent("goals_core_value_screenload", Bundle().apply { putString("source", "goals_core_value_list") })
    }
}
