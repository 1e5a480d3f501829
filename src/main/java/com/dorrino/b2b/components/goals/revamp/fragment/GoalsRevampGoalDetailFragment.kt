/*
 * Shows one goal's detail screen. onCreate reads goalId and goalName from the navigation
 * arguments, and later steps rely on that having run first. onViewCreated shows the name, asks the
 * shared activity-scoped view model to load the goal, and subscribes to its LiveData streams. It
 * then places a GoalsCalendarFragment for the same goal into the activity's fragment_calendar
 * container. The companion object builds reflection-list rows by copying GoalDateObj log entries.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dashboard.course.CalendarUtils
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.utils.LogHelper
import app.ui.binding2.GoalDetailBinding
import app.goals.GoalsCalendarFragment
import app.callbacks2.CallbackDispatcher4
import app.callbacks2.ViewEventHandler
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset

class GoalsRevampGoalDetailFragment : Fragment() {

    val logTag: String? = LogHelper.makeLogTag("GRGDFragment")

    val viewModel: GoalsRevampViewModel by activityViewModels()
    var goalId = ""
    var goal: FirestoreGoal? = null
    var binding: GoalDetailBinding? = null
    var goalName = ""

    /**
     * Computed once when the fragment is constructed, from the system zone's offset at that
     * instant. A later daylight-saving change is not reflected.
     */
    val zoneOffset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    private fun observeViewModel() {
        try {
            getViewModel().colorLiveData.value = 2131100687


            // The load runs before the observers below are registered; they receive the values the
            // view model holds once they subscribe.
            loadGoalData()

            // The loaded goal fills the details card and its logs fill the reflections list.
            getViewModel().goalEvent.observe(viewLifecycleOwner) { CallbackDispatcher4(this, 23).invoke(it) }
            getViewModel().reflectionLogsEvent.observe(viewLifecycleOwner, ViewEventHandler(this, 16))

            getViewModel().goalLoadStatusLiveData.observe(viewLifecycleOwner) {
            }
            getViewModel().loadingLiveData.observe(viewLifecycleOwner) {
            }
            getViewModel().motivationEventLiveData.observe(viewLifecycleOwner) {
            }
            getViewModel().consecutiveHighMotivationLiveData.observe(viewLifecycleOwner) {
            }

            getViewModel().goalRedirectionLiveData.observe(viewLifecycleOwner) {
            }

            getViewModel().metricEvaluationLiveData.observe(viewLifecycleOwner) {
            }

            getViewModel().createGoalPromptLiveData.observe(viewLifecycleOwner) {
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    companion object {

        /**
         * Builds a fresh GoalDateObj from the fetched one. Date, val, completion time, user-entry
         * list and the consecutive flag are always copied. The flag picks which pair follows. With
         * true, reflection and isReflectionAdded are copied and the motivation fields keep
         * GoalDateObj's defaults. With false, motivationStatus and motivationalInterview are
         * copied instead.
         */
        fun copyGoalDate(
            fetchedLog: GoalDateObj, currentReflectionLog: Boolean
        ): GoalDateObj {
            val newLog = GoalDateObj()
            newLog.date = fetchedLog.date
            newLog.`val` = fetchedLog.`val`
            newLog.completionTimeInSeconds = fetchedLog.completionTimeInSeconds
            if (currentReflectionLog) {
                newLog.reflection = fetchedLog.reflection
                newLog.isReflectionAdded = fetchedLog.isReflectionAdded
            } else {
                newLog.motivationStatus = fetchedLog.motivationStatus
                newLog.motivationalInterview = fetchedLog.motivationalInterview
            }
            newLog.userEntryAddedList = fetchedLog.userEntryAddedList
            newLog.isConsecutive3DaysHP = fetchedLog.isConsecutive3DaysHP
            return newLog
        }

        /** One row of the goal's reflections list; the same copy as [copyGoalDate]. */
        fun createListItem(fetchedLog: GoalDateObj, currentReflectionLog: Boolean): GoalDateObj =
            copyGoalDate(fetchedLog, currentReflectionLog)
    }

    /**
     * Uses the activity's fragment manager, so fragment_calendar must be in the activity's layout.
     * The replace drops whatever calendar that container held. commit runs asynchronously, and an
     * exception such as committing after state is saved is only logged.
     */
    private fun showCalendarFragment() {
        try {
            val calendarFragmentManager = requireActivity().supportFragmentManager
            val ft = calendarFragmentManager.beginTransaction()

            val bundle = Bundle()
            bundle.putString("goalId", goalId)
            bundle.putString("goalName", goalName)

            val calendarFragment = GoalsCalendarFragment()
            calendarFragment.arguments = bundle
            ft.replace(
            R.id.fragment_calendar, calendarFragment, "goal_detail_calendar"
            )
            ft.commit()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {

            // requireArguments throws when no bundle was passed. The catch then leaves goalId and
            // goalName at their initial values, and both are used later by the load and the
            // calendar.
            goalId = GoalDetailFragmentArgs.fromBundle(requireArguments()).goalId
            goalName = GoalDetailFragmentArgs.fromBundle(requireArguments()).goalName
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val binding =
            GoalDetailBinding.inflate(layoutInflater)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The name from the arguments is shown at once, before the goal itself has loaded.
            binding?.apply {
                goalNameText.text = goalName
            }
            observeViewModel()
            showCalendarFragment()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }

    }

    /**
     * The viewModel property already compiles to a JVM getter named getViewModel. Renaming this
     * function's JVM name keeps the two signatures from clashing.
     */
    @JvmName("viewModelValue")
    fun getViewModel(): GoalsRevampViewModel {
        return viewModel
    }

    val utils = GoalBundleFactory()
    private val dataStore: CalendarUtils = CalendarUtils()


    fun loadGoalData() {
        // Loads by the goalId read in onCreate.
        getViewModel().loadGoalFromDbAndOnResume(goalId)
    }


    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    }

    /** Reads this screen's goal again, after it was edited on another screen. */
    fun reloadGoal() = loadGoalData()
}
