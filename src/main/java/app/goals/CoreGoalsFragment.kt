/*
 * Fragment that shows one core value's goals for either this week or the coming weeks, chosen by
 * the position argument. It reads its arguments, sets up the list, fills it from the
 * activity-scoped view model and sets matching header texts. Two LiveData observers refill the
 * list whenever goals change. showGoals switches between the list and an empty-state group. The
 * binding is nullable and cleared on destroy, so every use checks it first.
 */
package app.goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ActionDispatcher
import app.goals.adapter.CoreValueGoalsAdapter
import app.ui.binding2.ChartTransformer
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

class CoreGoalsFragment : Fragment() {

    val logTag = LogHelper.makeLogTag("GRCoreGoalsFragment")
    private var binding: ChartTransformer? = null

    /**
     * Scoped to the activity, so these fragments and their host share one view model and its goal
     * data.
     */
    val viewModel: GoalsRevampViewModel by activityViewModels()
    private var adapter: CoreValueGoalsAdapter? = null

    var coreValueId: String = ""
    var coreValueName: String = ""
    var position: Int = 0
    var amahaActivity: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = ChartTransformer.inflate(layoutInflater)
        binding = newBinding
        return newBinding.root
    }

    /**
     * The binding is released here, and every later use goes through binding?. or a null check.
     */
    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)

            // Missing arguments make requireArguments throw, and the catch below only logs it, so
            // no list is set up.
            position = requireArguments().getInt("position")
            coreValueId = requireArguments().getString("coreValueId") ?: ""
            coreValueName = requireArguments().getString("coreValueName") ?: ""
            amahaActivity = requireArguments().getBoolean("isAmahaActivity", false)

            // Must run before the first showGoals, because it creates the adapter, and submitList
            // on a null adapter does nothing.
            setupRecyclerView()

            // Position 0 means this week; any other position, for example 1, loads the coming
            // weeks' goals.
            if (position == 0) {
                showGoals(viewModel.getThisWeekGoals(coreValueId, amahaActivity))

                val currentBinding = binding
                if (currentBinding != null) {
                    (currentBinding.pointBuffer as QuicksandTextView).text = getString(R.string.thisWeek)
                    (currentBinding.tempMatrix as QuicksandTextView).text = getString(R.string.you_gave_this_prioirity_to_this_week)
                }
            } else {

                showGoals(viewModel.getComingWeeksGoals(coreValueId, amahaActivity))

                val currentBinding = binding
                if (currentBinding != null) {
                    (currentBinding.pointBuffer as QuicksandTextView).text = getString(R.string.coming_weeks)
                    (currentBinding.tempMatrix as QuicksandTextView).text = getString(R.string.waiting_to_be_actioned_on)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }


    private fun setupRecyclerView() {
        try {
            binding?.let {
                (it.viewPortHandler as RecyclerView).apply {
                    layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    // A tapped goal is logged and opens its detail screen (ActionDispatcher 16).
                    adapter = CoreValueGoalsAdapter(ActionDispatcher(this@CoreGoalsFragment, 16)).also { goalsAdapter ->
                        this@CoreGoalsFragment.adapter = goalsAdapter
                    }
                }

                val model = viewModel
                // Both observers ignore the emitted value and recompute from the view model,
                // picking this week or the coming weeks by position again.
                model.goalChangeLiveData.observe(viewLifecycleOwner) {
                    showGoals(if (position == 0) viewModel.getThisWeekGoals(coreValueId, amahaActivity) else viewModel.getComingWeeksGoals(coreValueId, amahaActivity))
                }

                model.goalListLiveData.observe(viewLifecycleOwner) {
                    showGoals(if (position == 0) model.getThisWeekGoals(coreValueId, amahaActivity) else model.getComingWeeksGoals(coreValueId, amahaActivity))
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * A non-empty list, for example 3 goals, shows the RecyclerView and submits them. An empty
     * list hides it and shows the empty-state group. Nothing happens once the binding is gone.
     */
    fun showGoals(goals: ArrayList<FirestoreGoal>) {
        try {
            val currentBinding = binding ?: return
            val layoutEmptyState = currentBinding.offsetMatrix as Group

            val recyclerViewGoals = currentBinding.viewPortHandler as RecyclerView
            if (goals.isNotEmpty()) {
                recyclerViewGoals.visibility = View.VISIBLE
                layoutEmptyState.visibility = View.GONE
                adapter?.submitList(goals)
            } else {
                recyclerViewGoals.visibility = View.GONE
                layoutEmptyState.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
