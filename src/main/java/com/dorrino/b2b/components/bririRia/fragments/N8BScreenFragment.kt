package com.dorrino.b2b.components.bririRia.fragments

import screens.BaseScreenFragment
import app.bririria.viewmodel.ActivityViewModel
import app.ui.binding2.N8bScreenBinding
import androidx.core.content.ContextCompat

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels

import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError

import java.time.Instant
import java.time.ZoneId
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class N8BScreenFragment : BaseScreenFragment() {


    val logTag = LogHelper.makeLogTag("N8BScreenFragment")
    private val viewModel by activityViewModels<ActivityViewModel>()
    lateinit var binding: N8bScreenBinding
    private var selectedIndex = 0
    var sliderProgress = 0
    var maxValue = 0
    /** The seek bar's lowest value and its labels (the screen's min_value and range_list). */
    var minValue = 0
    var rangeList: ArrayList<*> = arrayListOf<String>()
    /** The value picked, as saved in the step's N8BDataModel. */
    var currentValue: String = ""
    var questionNumber = 0
    var sessionId: String = ""
    var currentStep: Int = -1
    private var historyItems: ArrayList<HashMap<String, Any>> = arrayListOf()
    var userInput: String? = null
    var selectedOption: String = ""
    var selectedDate: Calendar = Calendar.getInstance()
    /**
     * Computed once when the fragment is created, so it reflects the offset at that moment, not at
     * each later use.
     */
    val zoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())
    private var choices: ArrayList<String> = arrayListOf()
    /**
     * Declared val, so the list reference never changes; selections must be added or removed in
     * place.
     */
    val selectedChoices: ArrayList<String> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent and attachToParent false; the fragment manager attaches the
        // returned root.
        binding = N8bScreenBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logError(logTag) {
            observeData()
        }
    }

    override fun observeData() {
        logError(logTag) {

        }
    }

    override fun releaseResources() {}

    /**
     * Restyles the ivRadioButton view inside iconLayout; iconLayout must contain that id or
     * findViewById returns null and the call fails.
     */
    fun updateIconState(iconLayout: View, isSelected: Boolean) {
        iconLayout.findViewById<AppCompatImageView>(R.id.ivRadioButton).setBackgroundColor(
            ContextCompat.getColor(
                requireContext(), if (isSelected) (R.color.green_3F8224) else (R.color.green_100B3F38)
            )
        )
        // The checked and unchecked drawables are swapped together with the background so both
        // always match isSelected.
        iconLayout.findViewById<AppCompatImageView>(R.id.ivRadioButton).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), if (isSelected) (R.drawable.ic_checked) else (R.drawable.ic_unchecked)
            )
        )
        // A selected icon has its tint cleared so the checked drawable shows its own colours; an
        // unselected icon is tinted black_74.
        iconLayout.findViewById<AppCompatImageView>(R.id.ivRadioButton).imageTintList = if (isSelected) null else ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.black_74)
        )
    }

    @JvmName("viewModelValue") fun getViewModel(): ActivityViewModel = viewModel

    /** The id of this step in the flow, as the host passed it (the key its saved data goes under). */
    val screenId: String? get() = arguments?.getString("screenId")
    /** The options shown, under the name the option list setup uses. */
    var optionList: ArrayList<String>
        get() = choices
        set(value) { choices = value }

    val selectedOptions: ArrayList<String> get() = selectedChoices

    fun setOptionSelected(optionView: View, isSelected: Boolean) = updateIconState(optionView, isSelected)

    /** What this step tells its host about its saved data; set while a host presents it. */
    val screenCallback: ScreenCallback? get() = if (isReady) ScreenCallback(this) else null

    /** What the step tells its host: whether its data is still being saved. */
    class ScreenCallback(private val fragment: N8BScreenFragment) {
        fun onDataSaved(saving: Boolean) {
            fragment.presenter?.setSaving(saving)
        }
    }
}
