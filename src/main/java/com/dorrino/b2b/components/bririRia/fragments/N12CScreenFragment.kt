package com.dorrino.b2b.components.bririRia.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.bririria.viewmodel.ActivityViewModel
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment
import java.util.Calendar

/**
 * The N12C step of a dynamic activity: a list of cards with two expandable info panels and the
 * time the logged episode started. The call-to-action saves the start time with the activity's
 * data and moves on.
 */
class N12CScreenFragment : BaseScreenFragment() {

    var binding: N12CScreenBinding? = null
    val logTag: String = LogHelper.makeLogTag("N12CScreenFragment")
    val viewModel by activityViewModels<ActivityViewModel>()

    /** The date picked first; the start time takes its hour and minute from the time picker. */
    val calendar: Calendar = Calendar.getInstance()
    val calendarIllnessTaggerStart: Calendar = Calendar.getInstance()

    var firstPanelExpandable: Boolean = false
    var secondPanelExpandable: Boolean = false
    /** True once the card list was scrolled to its next card. */
    var scrolled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screenBinding = N12CScreenBinding.inflate(inflater, container, false)
        binding = screenBinding
        return screenBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            firstPanelExpandable = arguments?.getBoolean("first_panel_expandable") ?: false
            secondPanelExpandable = arguments?.getBoolean("second_panel_expandable") ?: false
            binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            showStartTime()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showStartTime() {
        val day = calendarIllnessTaggerStart.get(Calendar.DAY_OF_MONTH)
        binding?.calendarIllnessTaggerStart?.text =
            "$day${viewModel.util.getOrdinalSuffix(day)} ${viewModel.util.formatDate(calendarIllnessTaggerStart.timeInMillis, "MMM, hh:mm a")}"
    }

    /** Saves the start time for this screen and goes to the next one. */
    fun handleCtaClick() {
        try {
            viewModel.saveScreenData(
                arguments?.getString("slug"),
                arguments?.getString("screenId"),
                hashMapOf<String, Any?>("start_time" to calendarIllnessTaggerStart.timeInMillis),
                false
            )
            presenter?.goToNextScreen(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
