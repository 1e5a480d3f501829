/*
 * A screen fragment that inflates a ProfileScrollBinding as its whole view and, once that view
 * exists, runs observeData through logError under its own log tag. Its fields hold per-screen
 * state such as the chosen range, history items, session id and step.
 */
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

    val logTag = LogHelper.makeLogTag("N8AScreenFragment")
    lateinit var binding: ProfileScrollBinding
    /**
     * Scoped to the host activity, so every fragment there asking for ActivityViewModel gets this
     * same instance, which outlives this fragment's view.
     */
    val viewModel by activityViewModels<ActivityViewModel>()
    var selectedIndex = 0
    var sliderProgress = 0
    private var maxValue = 0
    var questionNumber = 0
    var sessionId: String = ""
    private var currentStep: Int = -1
    var historyItems: ArrayList<HashMap<String, Any>> = arrayListOf()
    var responseData: HashMap<String, Any>? = null
    var activityTitle: String? = null
    var userInput: String = ""
    var selectedDate: Calendar = Calendar.getInstance()
    /** The settings of the range the chosen value falls in; its "screen_list" names the screens that follow. */
    var selectedRange: HashMap<String, Any> = HashMap()
    /**
     * Fixed once at construction from the offset in force then; a later daylight-saving change
     * does not update it.
     */
    val zoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and not attached; the fragment manager adds the returned root to
        // the container.
        binding = ProfileScrollBinding.inflate(layoutInflater, null, false)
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
}
