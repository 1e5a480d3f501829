/*
 * Drives a goal form for reminder time, frequency and dates. It keeps start times for daily,
 * weekly and one-off goals, the start and end dates, the picked weekdays and the reminder switch,
 * and shows them through a SettingsFormBinding. onViewCreated first loads viewModel.goal into
 * these fields when viewModel.canSave is true, then builds the frequency chips, day highlights,
 * date labels and reminder switch. Day taps pass through selectChip, which keeps selectedChips in
 * step with the day tints and lets updateFrequencyLabel choose activity_weekly for one day or
 * activity_weekly_custom for several. Most steps catch any exception and log it to logTag.
 */
package com.dorrino.b2b.components.goals.revamp.fragment

import base.BaseFragment
import app.dashboard.course.CalendarUtils
import app.analytics.AnalyticsHelper
import app.library.listeners.MultiActionListener
import app.callbacks2.DispatchClickListener
import app.callbacks2.ClickDispatcher4
import app.subscription.hold.SwitchClickListener
import app.ui.listeners2.ClickHandler as SharedClickListener
import app.goals.ActionClickListener
import app.goals.ClickHandler
import app.goals.DatePickerClickListener
import app.goals.DayClickListener
import app.goals.GoalSaveClickListener
import app.goals.GoalsDashboardClickListener
import app.goals.MultiScreenClickListener
import app.goals.ReminderSwitchListener
import app.goals.SundayClickListener
import app.ui.binding2.SettingsFormBinding
import goals.revamp.coroutines.AddNewGoalsViewModel
import notifications.NotificationPromptState
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.AssetProviderSingleton
import com.dorrino.b2b.utils.ChipUtils
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone
import java.util.Locale

class GoalsRevampTimeFrequencyFragment : BaseFragment() {

    val logTag: String = LogHelper.makeLogTag("ScreenModel")
    lateinit var binding : SettingsFormBinding
    /**
     * Scoped to the activity, so this fragment shares the goal being built or edited with the
     * activity's other users of AddNewGoalsViewModel.
     */
    internal val viewModel: AddNewGoalsViewModel by activityViewModels()
    /**
     * The frequency in force; the calendar getter, updateFrequencyLabel and the end-date analytics
     * event all read it.
     */
    var activityType: String = "activity_daily"
    /**
     * Replaced in onViewCreated by the loaded goal's type when that type is one of the four
     * daily-family values.
     */
    var activityTypeDaily: String = "activity_daily"
    /**
     * Utils.todayTimeInSeconds is in seconds, so it is scaled by 1000 to milliseconds before 9
     * hours are added; the weekly calendar below starts from the same value.
     */
    var dailyStartCalendar: Calendar = Calendar.getInstance().apply {
        timeInMillis = Utils.todayTimeInSeconds * 1000
        add(Calendar.HOUR_OF_DAY, 9)
    }
    var weeklyStartCalendar: Calendar = Calendar.getInstance().apply {
        timeInMillis = Utils.todayTimeInSeconds * 1000
        add(Calendar.HOUR_OF_DAY, 9)
    }
    /**
     * A one-off goal starts 24 hours after the moment the fragment is constructed, not at a fixed
     * hour.
     */
    var onceStartCalendar: Calendar = Calendar.getInstance().apply {
        timeInMillis = Calendar.getInstance().timeInMillis
        add(Calendar.HOUR_OF_DAY, 24)
    }
    val startDateCalendar: Calendar = Calendar.getInstance().apply {
        timeInMillis = Utils.todayTimeInSeconds * 1000
    }

    /**
     * Starts 24 hours after startDateCalendar's initial value and only counts once
     * setEndDateVisible(true) shows it.
     */
    val endDateCalendar: Calendar = Calendar.getInstance().apply {
        timeInMillis = Utils.todayTimeInSeconds * 1000
        add(Calendar.HOUR_OF_DAY, 24)
    }

    /**
     * Taken once, when the fragment is constructed; every timestamp formatted here uses this same
     * offset.
     */
    val zoneOffset: ZoneOffset =
        ZoneId.systemDefault().rules.getOffset(Instant.now())

    /**
     * The ids are generated once per fragment instance, so the checks made on chipGroup match the
     * chips that setupChips builds.
     */
    val dailyChipId = View.generateViewId()
    val weeklyChipId = View.generateViewId()
    val onceChipId = View.generateViewId()

    /**
     * Weekday keys (lower-case English day names) paired with their day views, in the order they
     * were picked; its size decides the weekly type in updateFrequencyLabel.
     */
    val selectedChips = mutableListOf<Pair<String, View>>()

    internal val notificationPromptState = NotificationPromptState()
    var notificationChecked : Boolean = false

    val calendarUtils = CalendarUtils()
    private val chipUtils = ChipUtils()
    private var lastFrequencyLabel: String? = null
    var weeklyChip: Chip? = null
    var endDateEnabled = false
    private var isDirty: Boolean = false

    /** Set once the first frequency was picked; later switches are reported. */
    var frequencyTracked = false

    /** The reminder time before the user changed it (HH:mm), for the change event. */
    var previousTime: String? = null
    /**
     * This property and previousFrequencyTime both read and write previousTime, so a write through
     * either name is seen by both.
     */
    var frequencyTimeBefore: String?
        get() = previousTime
        set(value) {
            previousTime = value
        }
    var previousFrequencyTime: String?
        get() = previousTime
        set(value) {
            previousTime = value
        }

    /** The start time of the frequency picked: daily, weekly or once. */
    val calendar: Calendar
        get() = when (activityType) {
            "activity_weekly", "activity_weekly_custom" -> weeklyStartCalendar
            "activity_once" -> onceStartCalendar
            else -> dailyStartCalendar
        }

    /**
     * Mirrors notificationChecked, which setupNotificationSwitch sets from the switch's starting
     * state.
     */
    var isRemindMeEnabled: Boolean
        get() = notificationChecked
        set(value) {
            notificationChecked = value
        }

    /** The goal's frequency: its activity type. */
    val frequency: String
        get() = activityType
    /**
     * Returns the same value as frequency.
     */
    val goalType: String
        get() = activityType

    /** The date helpers (truncating a time to its day and the like). */
    val dateUtils: CalendarUtils.Companion
        get() = CalendarUtils

    /**
     * Gives the listener objects access to the shared view model.
     */
    fun getViewModel(): AddNewGoalsViewModel = viewModel

    /** Brings the frequency in line with the days picked. */
    fun refreshFrequency() = updateFrequencyLabel()

    /** The reminder time was changed: the goal has unsaved changes. */
    fun onTimeChanged() {
        isDirty = true
    }

    /**
     * Same effect as onTimeChanged: only sets isDirty.
     */
    fun updateTimeSelection() = onTimeChanged()

    /**
     * Empties selectedChips as well as clearing all seven day tints, so the list and the views
     * stay in step; a caller must pick at least one day again.
     */
    private fun resetChipTints() {
        try {
            selectedChips.clear()
            binding.textSeven.backgroundTintList = null
            binding.textEight.backgroundTintList = null
            binding.textNine.backgroundTintList = null
            binding.textTen.backgroundTintList = null
            binding.textEleven.backgroundTintList = null
            binding.textTwelve.backgroundTintList = null
            binding.textThirteen.backgroundTintList = null
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * Toggles a weekday. A new day is added and tinted; tapping a picked day removes it only when
     * another stays picked, so at least one day is always kept. With six days already picked, a
     * seventh day is not added: the Daily chip is checked and the days are reset to their default
     * highlight.
     */
    internal fun selectChip(view: View?, dayKey: String) {
        if (view == null) return

        try {
            val existingIndex = selectedChips.indexOfFirst { it.first == dayKey }

            if (existingIndex == -1) {
                // picking the seventh day switches the goal to daily
                if (selectedChips.size == 6) {
                    binding.chipGroup.check(dailyChipId)
                    resetChipTints()
                    // Re-adds days from the loaded goal, or Sunday for a new goal, so
                    // selectedChips is not left empty.
                    highlightSelectedDays()
                } else {
                    selectedChips.add(dayKey to view)
                    view.backgroundTintList = ContextCompat.getColorStateList(requireContext(),R.color.primary)
                }
            } else {
                if (selectedChips.size > 1) {
                    selectedChips.removeAt(existingIndex)
                    view.backgroundTintList = null
                }
            }

            // Runs after each change, including the no-op tap on the last picked day.
            updateFrequencyLabel()
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * Takes a Calendar day constant (SUNDAY = 1 through SATURDAY = 7) and maps it to its view,
     * textSeven for Sunday up to textThirteen for Saturday; any other number returns without a
     * change.
     */
    private fun selectDay(calendarDayOfWeek: Int) {
        try {
            val view = when (calendarDayOfWeek) {
                Calendar.SUNDAY -> binding.textSeven
                Calendar.MONDAY -> binding.textEight
                Calendar.TUESDAY -> binding.textNine
                Calendar.WEDNESDAY -> binding.textTen
                Calendar.THURSDAY -> binding.textEleven
                Calendar.FRIDAY -> binding.textTwelve
                Calendar.SATURDAY -> binding.textThirteen
                else -> return
            }

            // The key uses the same lower-case English form as the "sunday" default, so duplicate
            // checks in selectChip match.
            val key = CalendarUtils.dayName(calendarDayOfWeek).lowercase(Locale.ENGLISH)
            selectChip(view, key)
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment machinery attaches the returned root.
        val view = SettingsFormBinding.inflate(layoutInflater,null,false)
        binding = view
        return binding.root
    }

    override fun onDestroy() {
        // Drops the chip reference kept by setupChips so the chip is not held past the fragment's
        // life.
        weeklyChip = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            super.onViewCreated(view, savedInstanceState)

            //android 15
            InsetsUtils.setAndroid15Margin(
                view = binding.textFourteen,
                insetType = listOf(InsetType.InsetTop),
            )
            InsetsUtils.setAndroid15Padding(
                view = binding.sectionFour,
                insetType = listOf(InsetType.InsetBottom),
            )

            // When canSave is true, the stored goal fills the matching start calendar. Its stored
            // times are scaled by 1000 like the other second values here. Only the calendar for
            // the goal's own type is replaced; the other two keep their defaults.
            if(viewModel.canSave){
                if(viewModel.goal.type in arrayOf("activity_daily", "daily_activity", "physical_activity", "relaxation_activity")){
                    dailyStartCalendar = Calendar.getInstance().apply {
                        timeInMillis = viewModel.goal.scheduledDate.time * 1000
                    }
                    activityTypeDaily = viewModel.goal.type!!
                } else if(viewModel.goal.type in arrayOf("activity_weekly", "activity_weekly_custom")){
                    weeklyStartCalendar = Calendar.getInstance().apply {
                        timeInMillis = viewModel.goal.scheduledDate.time * 1000
                    }
                }
                else if(viewModel.goal.type == "activity_once"){
                    onceStartCalendar = Calendar.getInstance().apply {
                        timeInMillis = viewModel.goal.scheduledDate.time * 1000
                    }
                }
                //start and end date
                startDateCalendar.timeInMillis = viewModel.goal.startDate.time * 1000
                // An end date of 0 counts as no end date, so the end-date row stays hidden.
                viewModel.goal.endDate?.let {
                    if (it.time != 0L) {
                        endDateCalendar.timeInMillis = it.time * 1000
                        setEndDateVisible(true)
                    }
                }

                binding.dividerFour.setOnClickListener(ClickHandler(this,2))

                with(binding.iconOne) {
                    visibility = View.VISIBLE
                    setOnClickListener(
                        SwitchClickListener(
                            this@GoalsRevampTimeFrequencyFragment,
                            27
                        )
                    )
                }

                binding.sectionOne.setOnClickListener(DayClickListener(this,1))

                // A goal flagged as a core value gets the value-tracker header; any other loaded
                // goal gets the edit header.
                binding.textFourteen.text = if(viewModel.goal.isCoreValue == true){
                    getString(R.string.goal_value_tracker_header)
                } else {
                    getString(R.string.goal_edit_header)
                }
            }
            // The next three steps run for both new and loaded goals; setupChips must come after
            // the calendars above are set, because highlightSelectedDays reads the loaded goal.
            setupChips()

            updateDateLabels()
            setupNotificationSwitch()

            binding.actionButton.setOnClickListener(GoalSaveClickListener(this,1))

            binding.iconTwo.setOnClickListener(DatePickerClickListener(this,1))
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * Views that are not a Chip fall through the safe cast and are left unchanged. Selected chips
     * get the primary fill and stroke, white text and the bold face; others get the chip colours
     * and the medium face.
     */
    fun styleChip(view: View?, selected: Boolean) {
        if (view == null) return

        try {
            val chip = view as? Chip

            if (selected) {
                chip?.setChipBackgroundColorResource(R.color.primary)
                chip?.setChipStrokeColorResource(R.color.primary)
                chip?.setTextColor(ContextCompat.getColor(view.context,R.color.white))
                chip?.setTypeface(
                    AssetProviderSingleton.getTypeface(
                        view.context,
                        "Quicksand-Bold.ttf"
                    )
                )
            } else {
                chip?.setTextColor(ContextCompat.getColor(view.context,R.color.nile_blue))
                chip?.setChipStrokeColorResource(R.color.chip_stroke_color)
                chip?.setChipBackgroundColorResource(R.color.chip_color_bg)
                chip?.setTypeface(
                    AssetProviderSingleton.getTypeface(
                        view.context,
                        "Quicksand-Medium.ttf"
                    )
                )
            }
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * Shows textOne, textThree and iconFour together and hides textTwo and iconThree, or the
     * reverse, and records the state in endDateEnabled.
     */
    internal fun setEndDateVisible(visible: Boolean) {
        try {
            endDateEnabled = visible
            binding.textOne.isVisible = visible
            binding.textThree.isVisible = visible
            binding.iconFour.isVisible = visible
            binding.textTwo.isVisible = !visible
            binding.iconThree.isVisible = !visible

            // The removal event is logged only when hiding.
            if(!visible){
                AnalyticsHelper.logEvent(
                    "goals_setting_end_date_removed",
                    Bundle().apply {
                        putString("source","goals_setting_screen2")
                        // The time is cut to whole seconds before formatting, so the SSS part is
                        // always 000, and the offset printed is zoneOffset.
                        putString("frequency_start_date",startDateCalendar.timeInMillis.let { LocalDateTime.ofEpochSecond(it/1000,0,zoneOffset).atOffset(zoneOffset).format(
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)
                        ) })
                        putString("frequency_end_date",endDateCalendar.timeInMillis.let { LocalDateTime.ofEpochSecond(it/1000,0,zoneOffset).atOffset(zoneOffset).format(
                            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withLocale(Locale.ENGLISH)
                        ) })
                        // The type is what viewModel.mapFrequency gives for the current
                        // activityType.
                        putString("type",viewModel.mapFrequency(activityType))
                    }
                )
            }
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * One picked day gives activity_weekly, the specific-day label, and moves weeklyStartCalendar
     * to that weekday. Zero or several days give activity_weekly_custom and the repeat-weekly
     * label. Tapping Tuesday alone, for example, sets DAY_OF_WEEK to the value
     * CalendarUtils.dayOfWeekNumber returns for "tuesday".
     */
    fun updateFrequencyLabel() {
        try {
            if (selectedChips.size == 1) {
                weeklyChip?.text = getString(R.string.specific_day_of_week)
                activityType = "activity_weekly"

                selectedChips.firstOrNull()?.first?.let {
                    val calendarDay = CalendarUtils.dayOfWeekNumber(it)
                    weeklyStartCalendar.set(Calendar.DAY_OF_WEEK, calendarDay)
                }
            } else {
                weeklyChip?.text = getString(R.string.repeat_weekly)
                activityType = "activity_weekly_custom"
            }
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * Takes the day picked in the start date picker. MaterialDatePicker gives the day's UTC
     * midnight, so its year, month and day are read in UTC and set on startDateCalendar, which
     * keeps its own time of day; then the date labels are redrawn.
     */
    fun onStartDateSelected(selection: Long) {
        try {
            val picked = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection }
            startDateCalendar.set(
                picked.get(Calendar.YEAR),
                picked.get(Calendar.MONTH),
                picked.get(Calendar.DAY_OF_MONTH)
            )
            updateDateLabels()
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /** Takes the day picked in the end date picker, as [onStartDateSelected] does the start. */
    fun onEndDateSelected(selection: Long) {
        try {
            val picked = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection }
            endDateCalendar.set(
                picked.get(Calendar.YEAR),
                picked.get(Calendar.MONTH),
                picked.get(Calendar.DAY_OF_MONTH)
            )
            updateDateLabels()
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * Both dates are shown as a two-digit day, an English short month and a four-digit year, read
     * with zoneOffset. For a loaded goal the start date is dimmed and dividerThree gets no picker
     * listener; the other listeners are set again on each call.
     */
    private fun updateDateLabels() {
        try {
            binding.textSix.text = LocalDateTime.ofEpochSecond(startDateCalendar.timeInMillis/1000, 0, zoneOffset).format(
                DateTimeFormatter.ofPattern("dd MMM yyyy").withLocale(Locale.ENGLISH))
            binding.textThree.text = LocalDateTime.ofEpochSecond(endDateCalendar.timeInMillis/1000, 0, zoneOffset).format(
                DateTimeFormatter.ofPattern("dd MMM yyyy").withLocale(Locale.ENGLISH))

            if(viewModel.canSave){
                binding.textFive.alpha = 0.34f
                binding.textSix.alpha = 0.34f
            } else {
                binding.dividerThree.setOnClickListener(DatePickerClickListener(this,0))
            }

            binding.dividerTwo.setOnClickListener(GoalsDashboardClickListener(this,1))

            binding.iconFour.setOnClickListener(SundayClickListener(this,0))

        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * On only with notification permission, and then either for a new goal (canSave false) or for
     * a loaded goal whose notificationScheduled is true.
     */
    fun setupNotificationSwitch() {
        try {
            binding.toggleSwitch.isChecked =
                notificationPromptState.hasNotificationPermission() && (viewModel.canSave && viewModel.goal.notificationScheduled == true || !viewModel.canSave)
            notificationChecked = binding.toggleSwitch.isChecked
            if(binding.toggleSwitch.isChecked){
                binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(requireContext(),R.color.green)
            } else {
                binding.toggleSwitch.trackTintList = ContextCompat.getColorStateList(requireContext(),R.color.text_color_tertiary)
            }
            // Attached after isChecked is set, so setting the starting state does not trigger
            // ReminderSwitchListener.
            binding.toggleSwitch.setOnCheckedChangeListener(ReminderSwitchListener(this))
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * Builds the three frequency chips in the order Daily, Weekly, Just Once. Each chip gets its
     * generated id, and the Weekly chip is kept in weeklyChip for label updates. The chip group
     * then reports check changes to MultiActionListener with the Daily and Just Once chips.
     */
    private fun setupChips() {
        try {
            val daily = chipUtils.getTemplateActivityChipForN5Screen(
                requireActivity(),
                "Daily",
                binding.chipGroup,false,Pair(64,32)
            )?.apply {
                id = dailyChipId
            }

            val weekly = chipUtils.getTemplateActivityChipForN5Screen(
                requireActivity(),
                "Weekly",
                binding.chipGroup,false,Pair(64,32)
            )?.apply {
                id = weeklyChipId
            }.also {
                weeklyChip = it
            }

            val once = chipUtils.getTemplateActivityChipForN5Screen(
                requireActivity(),
                "Just Once",
                binding.chipGroup,false,Pair(64,32)
            )?.apply {
                id = onceChipId
            }

            binding.chipGroup.addView(daily)
            binding.chipGroup.addView(weekly)
            binding.chipGroup.addView(once)
            binding.chipGroup.setOnCheckedStateChangeListener(
                MultiActionListener(
                    this@GoalsRevampTimeFrequencyFragment,
                    daily,
                    once,
                    1
                )
            )

            try {
                binding.textFifteen.setOnClickListener(DispatchClickListener(this,28))
            } catch (ex: Exception) {
                LogHelper.e(logTag, ex)
            }

            // Days are highlighted before any chip is checked.
            highlightSelectedDays()

            if(viewModel.canSave){
                // A loaded goal checks the chip for its type, then all chips and the seven day
                // views are disabled or dimmed so the frequency cannot be changed.
                when(viewModel.goal.type){
                    "activity_daily", "daily_activity", "relaxation_activity", "physical_activity" ->  binding.chipGroup.check(dailyChipId)
                    "activity_once" -> binding.chipGroup.check(onceChipId)
                    "activity_weekly_custom", "activity_weekly" -> binding.chipGroup.check(weeklyChipId)
                }
                binding.chipGroup.children.forEach { it.isEnabled = false }
                binding.chipGroup.alpha = 0.34f
                binding.textSeven.alpha = 0.34f
                binding.textEight.alpha = 0.34f
                binding.textNine.alpha = 0.34f
                binding.textTen.alpha = 0.34f
                binding.textEleven.alpha = 0.34f
                binding.textTwelve.alpha = 0.34f
                binding.textThirteen.alpha = 0.34f
            } else {
                // A new goal starts on Daily, and each weekday view gets its own listener object.
                binding.chipGroup.check(dailyChipId)
                binding.textSeven.setOnClickListener(SundayClickListener(this,1))

                binding.textEight.setOnClickListener(ActionClickListener(this,3))

                binding.textNine.setOnClickListener(ClickDispatcher4(this,27))

                binding.textTen.setOnClickListener(MultiScreenClickListener(this,0))

                binding.textEleven.setOnClickListener(SharedClickListener(this,4))

                binding.textTwelve.setOnClickListener(DayClickListener(this,0))

                binding.textThirteen.setOnClickListener(GoalSaveClickListener(this,0))
            }
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /**
     * A loaded activity_weekly goal highlights the weekday of its scheduled date, and an
     * activity_weekly_custom goal highlights each entry of trackDays, read as a Calendar day
     * number. Every other case highlights Sunday alone.
     */
    private fun highlightSelectedDays() {
        try {
            if (viewModel.canSave && viewModel.goal.type == "activity_weekly") {
                                val calendar = Calendar.getInstance().apply {
                                    timeInMillis = viewModel.goal.scheduledDate.time * 1000
                                }
                                selectDay(calendar.get(Calendar.DAY_OF_WEEK))
            } else if (viewModel.canSave && viewModel.goal.type == "activity_weekly_custom") {
                                viewModel.goal.trackDays?.forEach { value ->
                                    selectDay(value.toInt())
                                }
            } else {
                selectChip(binding.textSeven, "sunday")
            }
        } catch (ex: Exception) {
            LogHelper.e(logTag, ex)
        }
    }

    /** The screen's picker helpers, under the name the start date callback uses. */
    val frequencyHelper: GoalsRevampTimeFrequencyFragment
        get() = this

    /** A date picker's selection (UTC midnight of the day picked) as local midnight of that day. */
    fun normalizeTimestamp(selection: Long): Long {
        // The selection is read in UTC so the picked day is kept. For a zone behind UTC, the same
        // instant in local time falls on the day before.
        val picked = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = selection }
        return Calendar.getInstance().apply {
            // clear() zeroes the time fields, so the result is local midnight of the picked year,
            // month and day.
            clear()
            set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH))
        }.timeInMillis
    }
}
