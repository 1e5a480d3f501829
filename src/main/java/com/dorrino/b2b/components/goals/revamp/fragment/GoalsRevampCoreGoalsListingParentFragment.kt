package com.dorrino.b2b.components.goals.revamp.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.callbacks.CallbackDispatcher
import app.callbacks2.ClickActionHandler
import app.callbacks2.ClickDispatcher9
import app.goals.CoreGoalsFragment
import app.ui.binding2.CoreGoalsListingParentBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.model.CoreValue
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The goals of one core value (the coreValueArgs argument): this week's and the coming weeks' goals
 * as two CoreGoalsFragment tabs, a back button and an add-goal button that opens the add-goal flow
 * for this core value. When that flow ends with RESULT_OK the goals are fetched again.
 */
class GoalsRevampCoreGoalsListingParentFragment : Fragment() {

    val logTag = LogHelper.makeLogTag("GoalsRevampCGLPFragment")

    /** Shared with the goals activity's other screens. */
    private val viewModel: GoalsRevampViewModel by activityViewModels()

    @JvmName("viewModelValue") fun getViewModel(): GoalsRevampViewModel = viewModel

    var binding: CoreGoalsListingParentBinding? = null

    /** The core value whose goals are listed. */
    val coreValue: CoreValue by lazy { CoreGoalsListingParentFragmentArgs.fromBundle(requireArguments()).coreValueArgs }

    /** Opens the add-goal flow; its result goes to CallbackDispatcher's goals refetch. */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> CallbackDispatcher(this, 13).onActivityResult(result) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = CoreGoalsListingParentBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val screen = binding ?: return
        try {
            screen.tvTitle.text = coreValue.name
            screen.ivBack.setOnClickListener(ClickActionHandler(this, 22))
            screen.tvAddGoal.setOnClickListener(ClickDispatcher9(this, 28))
            // Tab 0 lists this week's goals, tab 1 the coming weeks' (CoreGoalsFragment's position).
            screen.viewPager.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount(): Int = 2

                override fun createFragment(position: Int): Fragment = CoreGoalsFragment().apply {
                    arguments = Bundle().apply {
                        putInt("position", position)
                        putString("coreValueId", coreValue.id)
                        putString("coreValueName", coreValue.name)
                    }
                }
            }
            TabLayoutMediator(screen.tabLayout, screen.viewPager) { tab, position ->
                tab.text = getString(if (position == 0) R.string.thisWeek else R.string.coming_weeks)
            }.attach()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
