/*
 * Hosts a two-page pager that shows mood logs on the first page and insights on the second. It
 * uses the tracker view model shared with the activity. On each view creation it asks that view
 * model to load tracker data. While the fragment is resumed it marks the logs screen as visible.
 * The pager setup connects a tab strip to the pager, and a page callback recolours the tab labels
 * whenever the page changes.
 */
package com.dorrino.b2b.components.tracker.fragments

import tracker.insights.TrackerRevampViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.tracker.view.TrackerLogsInsightsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView
import app.loginflow.MoodLogsFragment
import app.loginflow.TrackerFragment

class TrackerRevampLogsAndInsightsFragment : Fragment() {

    var binding: TrackerLogsInsightsBinding? = null
    val logTag = LogHelper.makeLogTag("LogsAndInsightsFragment")

    /**
     * This view model is scoped to the activity, so the same instance outlives this fragment's
     * view and is shared with any fragment of the activity that asks for it.
     */
    val viewModel: TrackerRevampViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TrackerLogsInsightsBinding.inflate(inflater, container, false)
        // A load is requested every time the view is inflated, for example again after the view is
        // recreated.
        viewModel.loadTrackerData()
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        // postValue hands the value to the main thread later, so observers see false only after
        // this call returns.
        viewModel.logsScreenVisible.postValue(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.logsScreenVisible.postValue(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { InsetsUtils.setAndroid15Padding(it.root, listOf(InsetType.InsetTop)) }
        // If any step of the pager setup throws, it is logged and the method goes on, so the two
        // click listeners below are still set.
        try {
            // Swiping is disabled, so the page changes only through the tabs that the mediator
            // links to the pager.
            binding?.navigationBinding?.isUserInputEnabled = false
            binding?.navigationBinding?.adapter = LogsPagerAdapter(this)
            // pageChangeListener is a property set when the fragment is constructed, so it already
            // exists here.
            binding?.navigationBinding?.registerOnPageChangeCallback(pageChangeListener)
            if (binding?.navigationView != null && binding?.navigationBinding != null) {
                TabLayoutMediator(binding?.navigationView!!, binding?.navigationBinding!!) { _, _ -> }.attach()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        binding?.drawerLayout?.setOnClickListener { requireActivity().finish() }
        binding?.contentBinding?.setOnClickListener { requireActivity().setResult(101) ; requireActivity().finish()}
    }

    inner class LogsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Fixed at two pages: position 0 is the mood logs (MoodLogsFragment) and every other
         * position the insights (TrackerFragment).
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // A new fragment instance is made for each call, and FragmentStateAdapter keeps
                // the state of each page.
                0 -> MoodLogsFragment()
                else -> TrackerFragment()
            }
        }

    }

    // Highlights the label of the selected tab and greys out the other one
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            try {
                // This guard covers callbacks that arrive while no binding is set. Any cast or
                // lookup failure below is caught and logged.
                if (binding == null) return
                val tabLayout = binding?.navigationView as TabLayout
                if (position == 0) {
                    tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    (tabLayout.getTabAt(0)?.customView as QuicksandTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    (tabLayout.getTabAt(1)?.customView as QuicksandTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.grey1))
                } else {
                    tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    (tabLayout.getTabAt(1)?.customView as QuicksandTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                    (tabLayout.getTabAt(0)?.customView as QuicksandTextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.grey1))
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }
}
