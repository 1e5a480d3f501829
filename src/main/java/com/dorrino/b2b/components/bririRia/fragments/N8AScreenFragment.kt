package com.dorrino.b2b.components.bririRia.fragments

import screens.BaseScreenFragment
import app.bririria.viewmodel.ActivityViewModel
import app.ui.binding2.ProfileScrollBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError

import java.time.Instant
import java.time.ZoneId
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class N8AScreenFragment : BaseScreenFragment() {

    private val logTag = LogHelper.makeLogTag("N8AScreenFragment")
    private lateinit var binding: ProfileScrollBinding
    private val viewModel by activityViewModels<ActivityViewModel>()
    private var selectedIndex = 0
    private var sliderProgress = 0
    private var maxValue = 0
    private var questionNumber = 0
    private var sessionId: String = ""
    private var currentStep: Int = -1
    private var historyItems: ArrayList<HashMap<String, Any>> = arrayListOf()
    private var responseData: HashMap<String, Any>? = null
    private var activityTitle: String? = null
    private var userInput: String = ""
    private var selectedDate: Calendar = Calendar.getInstance()
    /**
     * The offset is fixed once, at construction, from the device zone at that instant, so a
     * daylight-saving change while the screen is open does not update it.
     */
    private val zoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated without a parent and not attached, so its root's own layout
        // params are not applied until the fragment container adds it.
        binding = ProfileScrollBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Failures in observeData are routed through logError with this tag rather than crashing
        // view creation.
        logError(logTag) {
            observeData()
        }
    }

    /**
     * Overrides the base screen hook; the logError wrapper is kept so any body added later gets
     * the same error handling.
     */
    override fun observeData() {
        logError(logTag) {

        }
    }

    override fun releaseResources() {}
}
