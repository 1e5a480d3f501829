package com.dorrino.b2b.components.bririRia.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import adapter.N6AScreenListAdapter
import app.bririria.viewmodel.ActivityViewModel
import app.dashboard.callbacks.DashboardClickHandler
import app.ui.listeners2.DateTimePickerListener
import app.ui.listeners2.TimeSetListener6
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

/**
 * The N6A step of a dynamic activity: the options of the screen ("options", in the option_*
 * fields) to pick any number of (DashboardClickHandler(this, 2) keeps the picks), and the date and
 * time of the entry, picked date first then time (DateTimePickerListener, TimeSetListener6).
 */
class N6AScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N6AScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N6AScreenBinding? = null

    /** The options picked so far. */
    var selectedOptionList: ArrayList<N12AItemListModel> = arrayListOf()

    /** The date and time of the entry; the date picker sets its day, the time picker its time. */
    val calendar: Calendar = Calendar.getInstance()

    val selectedTime: Calendar
        get() = calendar

    /** The device's offset from UTC, for showing the picked time. */
    val zoneOffset: ZoneOffset
        get() = ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getOffset(calendar.timeInMillis) / 1000)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N6AScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screenData = viewModel.getScreenData(
                slug = arguments?.getString("slug"),
                position = arguments?.getInt("position", -1)
            )
            presenter?.setHeading(screenData?.get("heading") as? String)
            val binding = binding ?: return
            binding.titleText.text = screenData?.get("title") as? String
            val options = (screenData?.get("options") as? List<*>).orEmpty().mapNotNull { entry ->
                val option = entry as? Map<*, *> ?: return@mapNotNull null
                N12AItemListModel(
                    option["option_id"] as? String ?: "",
                    option["option_title"] as? String ?: "",
                    option["option_description"] as? String ?: "",
                    option["option_image_title"] as? String ?: "",
                    option["option_image"] as? String ?: "",
                    option["option_example_title"] as? String ?: "",
                    option["option_example_body"] as? String ?: "",
                    option["option_card_title"] as? String ?: "",
                    option["option_card_list"] as? ArrayList<*> ?: arrayListOf<String>()
                )
            }
            val toggle = DashboardClickHandler(this, 2)
            binding.recyclerView.adapter = N6AScreenListAdapter(options, selectedOptionList) { option, wasSelected ->
                toggle(option, wasSelected)
            }
            showTime()
            binding.calendar2.setOnClickListener { pickDateAndTime() }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Opens the date picker; the time picker follows once a date is set. */
    fun pickDateAndTime() {
        val timePicker = TimePickerDialog(
            requireContext(), TimeSetListener6(this, 1),
            calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false
        )
        DatePickerDialog(
            requireContext(), DateTimePickerListener(this, timePicker, 1),
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun showTime() {
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        binding?.calendar2?.text =
            "$day${viewModel.util.getOrdinalSuffix(day)} ${viewModel.util.formatDate(calendar.timeInMillis, "MMM, hh:mm a")}"
    }

    /** Saves the picked options and the time, and moves on. */
    override fun onButton1Click() {
        try {
            viewModel.saveScreenData(
                arguments?.getString("slug"),
                arguments?.getString("screenId"),
                hashMapOf<String, Any?>(
                    "n6a_list_${arguments?.getString("screenId")}" to ArrayList(selectedOptionList.map { it.id }),
                    "date" to calendar.timeInMillis
                ),
                false
            )
            presenter?.goToNextScreen(true)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
