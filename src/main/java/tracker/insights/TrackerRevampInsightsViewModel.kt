/*
 * Holds the state behind the mood tracker's insights screen and its log list. The insights side
 * keeps the chosen period in an InsightsSelectedDateModel: changePeriod moves it by a week or a
 * month, and updatePeriodLabel builds the header label and launches FetchMoodForDateRangeJob or
 * fetchAllTimeDataJob. Those jobs feed the chart states through setMoodDistribution,
 * setMoodBreakdown and setActivityStats. The log side pages backwards with fetchNextLogsPage and
 * then appendLogsPage, which share nextPageCursor, until resetLogPages starts over. Analytics
 * events go out once per trigger after setInsightsTrigger rearms them, and shareInsightsImage
 * turns a view into an image share intent.
 */
package tracker.insights

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.activities.ActivityCatalog
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.persistence.ApplicationPersistence
import app.bririria.viewmodel.ActivityViewModel
import app.dashboard.course.CalendarUtils
import app.mood2.ActivityMoodClassificationResponse
import app.mood2.AnalyticsTrigger
import app.mood2.EmotionBarChartResponse
import app.mood2.InsightsDurationDisplayModel
import app.mood2.InsightsSelectedDateModel
import app.mood2.MoodActivitiesResponse
import app.mood2.MoodActivityData
import app.mood2.MoodLogItem
import app.mood2.PeriodType
import app.mood2.PieChartResponse
import app.mood2.TrackerRevampInsightsAnalyticsModel
import app.mood2.WeeklyRange
import app.ui.model.EmotionBarChartEntry
import app.ui.model.LoadStatus
import app.ui.model.PieChartEntry
import feedback.FeedbackTriggerManager
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.R
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel
import app.mood2.TrackerRevampModel
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import tracker.repository.TrackerRevampRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

/**
 * An AndroidViewModel so the share step can reach the application context for the cache directory,
 * strings and FileProvider.
 */
class TrackerRevampInsightsViewModel(application: Application) : AndroidViewModel(application) {
    val logTag = LogHelper.makeLogTag("TrackerRevampInsightsViewModel")

    /**
     * Created on first use; inside this class only getRepository reads it, from fetchNextLogsPage.
     */
    internal val repository by lazy { TrackerRevampRepository() }
    private fun getRepository() = repository
    /**
     * Counts log pages requested since the last resetLogPages; fetchNextLogsPage raises it once
     * per repository call and sends it as page_number.
     */
    var pageCount = 0
    var pageLabel: Long? = null
    /**
     * While null, fetchNextLogsPage loads nothing; appendLogsPage compares its date with the
     * entries of the last appended day.
     */
    var todayMood: MultiTrackerModel? = null
    var selectedActivity: String? = null
    /**
     * multiTracker hands out this same list, not a copy, so changes made through it land here.
     */
    private var multiTrackerList = ArrayList<MultiTrackerModel>()
    val multiTracker: ArrayList<MultiTrackerModel> get() = multiTrackerList
    /** The logs detail rows built from [logEntries], handed out once. */
    val logDetailItems = MutableLiveData<SingleUseEvent<ArrayList<TrackerRevampModel>>>()
    /** A message after a log was changed or removed; the detail screen then closes. */
    val logUpdateEvent = MutableLiveData<String>()
    private val _sharedEvent = FeedbackTriggerManager.eventFlow
    /** The app-wide feedback prompts, for the tracker screen to show while it is visible. */
    val sharedFlow get() = _sharedEvent

    /**
     * appendLogsPage and resetLogPages assign value directly, which LiveData allows only on the
     * main thread, so both must be called there.
     */
    private val _pages: MutableLiveData<ArrayList<MoodLogItem>> =
        MutableLiveData<ArrayList<MoodLogItem>>()

    /** Every loaded page of mood log days so far, oldest page first; each new page re-posts the whole list. */
    val pages: LiveData<ArrayList<MoodLogItem>> get() = _pages

    val trackerSettings: MutableLiveData<SingleUseEvent<Pair<Boolean, Int>>> = MutableLiveData()

    internal val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Set by appendLogsPage when the last appended day holds today's entry; once true,
     * fetchNextLogsPage returns null and paging stops until resetLogPages clears it.
     */
    var _isMoodLogged: Boolean = false

    /**
     * A Compose state, so the write in updatePeriodLabel recomposes the header; periodLabelFlow
     * and periodLabelState expose it read-only.
     */
    private val _durationStateFlow = mutableStateOf(InsightsDurationDisplayModel())
    val periodLabelFlow: State<InsightsDurationDisplayModel> = _durationStateFlow

    private val dateHelperProvider by lazy { ActivityViewModel.DateHelper() }
    private val settingProvider by lazy { ApplicationPersistence.getInstance() }
    /**
     * The one catalog whose activity images and alias icons setActivityStats uses.
     */
    internal val moodResources = ActivityCatalog()
    /** The mood icons and colours under the name the logs screen uses. */
    val moodUtils: ActivityCatalog get() = moodResources
    private val dateProvider = CalendarUtils()
    /**
     * No replay and no buffer: a chooser emitted while nothing collects shareEvent is dropped, not
     * kept for a later collector.
     */
    private val _shareEventFlow = MutableSharedFlow<Intent>()
    val shareEvent: SharedFlow<Intent> get() = _shareEventFlow

    /**
     * The selected period: duration type, start and end millis and the earliest allowed date
     * (minDate); changePeriod writes it in place and updatePeriodLabel reads it.
     */
    private val _selectedDateModel = InsightsSelectedDateModel()
    internal val periodSelection: InsightsSelectedDateModel get() = _selectedDateModel
    private val _analyticsModel = TrackerRevampInsightsAnalyticsModel()
    /** What the insights screens report with their analytics events (period, streaks, moods). */
    val insightsAnalytics: TrackerRevampInsightsAnalyticsModel get() = _analyticsModel
    /**
     * Formats the analytics timestamps in logInsightsAnalytics; created on first use.
     */
    internal val dateUtils by lazy { CalendarUtils() }

    /** The logs of the day opened in the log detail screen (set by the log list's day tap). */
    var logEntries: ArrayList<MultiTrackerModel> = ArrayList()

    /** The opened day, in milliseconds; null until a day is opened. */
    var selectedDate: Long? = null

    /** The opened day as the list showed it ("dd MMM yyyy"), the detail screen's header. */
    var headerDate: String = ""

    /** Which view opened the log detail: blank for the log list, else the view's name. */
    var detailViewType: String = ""

    /**
     * Moves the selected period one step back or forward, or, with isThisMonth, resets to the
     * default period through setInsightsDefaultValues. A week moves by 7 days and a month by one
     * calendar month from the current start. The new end is the end of that week or month, cut to
     * the current instant when that end lies after the start of today. With neither arrow set,
     * only the end is recomputed for the current start. An ALL_TIME period gets its analytics
     * rearmed, and nothing else changes.
     */
    fun changePeriod(
        isBackArrowClicked: Boolean = false,
        isForwardArrowClicked: Boolean = false,
        isThisMonth: Boolean = false
    ) {
        if (isThisMonth) {
            // Runs in viewModelScope, so the reset finishes after changePeriod has returned.
            viewModelScope.launch { setInsightsDefaultValues() }
        } else {
            // Rearms analytics before the range changes: isEventTriggered is cleared and mood data
            // marked not fetched, so the event waits for the new fetch.
            setInsightsTrigger(AnalyticsTrigger.PERIOD_SWITCH, false)
            val selectedDateModel = _selectedDateModel
            var updatedStartMillis: Long? = null
            var updatedEndMillis: Long? = null
            var indexChange = 0
            var calendar: Calendar? = null
            if (selectedDateModel.currentSelectedDurationType == PeriodType.WEEKLY) {
                // Whole days: -7 for back, 7 for forward, 0 when no arrow was pressed.
                indexChange = if (isBackArrowClicked) -7 else if (isForwardArrowClicked) 7 else 0
                val currentCalendar = CalendarUtils.startOfToday()
                calendar = Calendar.getInstance().apply { timeInMillis = selectedDateModel.selectedStartTime }
                if (indexChange != 0) {
                    calendar.add(Calendar.DAY_OF_YEAR, indexChange)
                }

                val endOfWeekCalendar = CalendarUtils.endOfWeek(calendar.timeInMillis)
                val endOfWeekMillis = endOfWeekCalendar.timeInMillis

                updatedStartMillis = calendar.timeInMillis
                // Compared with today's midnight rather than now, so the current week, whose end
                // lies after that midnight, ends at the present instant.
                updatedEndMillis = if (endOfWeekMillis > currentCalendar.timeInMillis) {
                    Calendar.getInstance().timeInMillis
                } else {
                    endOfWeekMillis
                }

                selectedDateModel.selectedStartTime = updatedStartMillis
                // The if expression above always yields a value, so this !! cannot throw.
                selectedDateModel.selectedEndTime = updatedEndMillis!!
                // false goes on as isWeekChanged to FetchMoodForDateRangeJob.
                updatePeriodLabel(false)
            } else if (selectedDateModel.currentSelectedDurationType == PeriodType.MONTHLY) {
                indexChange = if (isBackArrowClicked) -1 else if (isForwardArrowClicked) 1 else 0
                val currentCalendar = CalendarUtils.startOfToday()
                calendar = Calendar.getInstance().apply {
                    timeInMillis = selectedDateModel.selectedStartTime
                }
                if (indexChange != 0) {
                    // Calendar.add clamps the day of month, so a start on the 31st moved into a
                    // 30-day month lands on the 30th.
                    calendar.add(Calendar.MONTH, indexChange)
                }

                val endOfMonthCalendar = CalendarUtils.endOfMonth(calendar.timeInMillis)
                val endOfMonthMillis = endOfMonthCalendar.timeInMillis

                updatedStartMillis = calendar.timeInMillis
                // As for weeks, a month ending after today's midnight is cut to the present
                // instant.
                updatedEndMillis = if (endOfMonthMillis > currentCalendar.timeInMillis) {
                    Calendar.getInstance().timeInMillis
                } else {
                    endOfMonthMillis
                }

                selectedDateModel.selectedStartTime = updatedStartMillis
                selectedDateModel.selectedEndTime = updatedEndMillis!!
                updatePeriodLabel(false)
            }
        }
    }

    /**
     * Sends the analytics event for the current trigger, but only once streak values and mood data
     * have both been fetched and nothing was sent since the last setInsightsTrigger. Callers may
     * call it after each partial load; only the call that finds both parts ready sends. The bundle
     * carries the period type, the weekly range or monthly start as timestamps (the text "null"
     * otherwise), mood counts when there is mood data, streak totals and, for shares, what was
     * shared.
     */
    fun logInsightsAnalytics() {
        val trackerRevampInsightsAnalyticsModel = _analyticsModel
        val streakAnalyticsDataModel = trackerRevampInsightsAnalyticsModel.streaksAnalyticsData
        val moodAnalyticsModel = trackerRevampInsightsAnalyticsModel.moodAnalyticsData
        val durationDataModel = trackerRevampInsightsAnalyticsModel.durationAnalyticsData
        // A lambda, so the bundle is only assembled when the guard at the end of the method
        // passes.
        val logDataToAnalytics: () -> Unit = {
            trackerRevampInsightsAnalyticsModel.run {
                val bundle : Bundle

                // A when used as an expression must cover every PeriodType, so a new type will not
                // compile until it gets a label here.
                val durationType = when (durationDataModel.durationType) {
                    PeriodType.WEEKLY -> "weekly"
                    PeriodType.MONTHLY -> "monthly"
                    PeriodType.ALL_TIME -> "all_time"
                }

                bundle = Bundle().apply {
                    putString("toggle", durationType)
                    if (durationDataModel.durationType == PeriodType.WEEKLY) {
                        // The pattern gives an ISO-8601 timestamp with milliseconds and zone
                        // offset.
                        val string1 = dateUtils.formatMillis(
                            durationDataModel.weeklyRange?.startDate ?: 0L,
                            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
                        )
                        val string2 = dateUtils.formatMillis(
                            durationDataModel.weeklyRange?.endDate ?: 0L,
                            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
                        )
                        val dateArray = arrayOf(string1, string2)
                        putStringArray("weekly_range", dateArray)
                    } else {
                        // Non-weekly periods still send the key, as a one-element array holding
                        // the text "null", so the key appears in every event.
                        val nullStringArray = arrayOf("null")
                        putStringArray("weekly_range", nullStringArray)
                    }

                    if (durationDataModel.durationType == PeriodType.MONTHLY) {
                        val monthsDate =
                            dateUtils.formatMillis(
                                durationDataModel.monthly ?: 0L,
                                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"
                            )
                        putString("monthly_range", monthsDate)
                    } else {
                        putString("monthly_range", "null")
                    }

                    // Mood counts go in only when the fetched data was non-empty; a share sets
                    // this flag true through setInsightsTrigger.
                    if (moodAnalyticsModel.isMoodDataNotEmpty) {
                        putInt("mood_one_count", moodAnalyticsModel.mood1Count ?: 0)
                        putInt("mood_two_count", moodAnalyticsModel.mood2Count ?: 0)
                        putInt("mood_three_count", moodAnalyticsModel.mood3Count ?: 0)
                        putInt("mood_four_count", moodAnalyticsModel.mood4Count ?: 0)
                        putInt("mood_five_count", moodAnalyticsModel.mood5Count ?: 0)
                        putInt(
                            "average_mood",
                            moodAnalyticsModel.averageMoodCount ?: 0
                        )
                    }

                    putInt("total_streak", streakAnalyticsDataModel.totalStreak ?: 0)
                    putInt(
                        "longest_streak",
                        streakAnalyticsDataModel.longestStreak ?: 0
                    )
                    putString("source", "mood_tracker_insights")
                    if (trackerRevampInsightsAnalyticsModel.insightsAnalyticsEventType == AnalyticsTrigger.SHARE) {
                        putString("shared_what", trackerRevampInsightsAnalyticsModel.shareWhat)
                    }
                }

                // Screen load, period toggle and period switch each send two events, the screen
                // load plus their own; activity change and share send only their own.
                when (trackerRevampInsightsAnalyticsModel.insightsAnalyticsEventType) {
                    AnalyticsTrigger.DEFAULT -> {
                        AnalyticsHelper.logEvent(
                            "mood_tracker_insights_screenload",
                            bundle
                        )
                        // The same Bundle is reused, so the screen key is added after the first
                        // event: mood_tracker_insights_screenload goes without it and
                        // mood_tracker_screenload with it.
                        bundle.putString("screen", "mood_tracker_insights")
                        AnalyticsHelper.logEvent("mood_tracker_screenload", bundle)
                    }

                    AnalyticsTrigger.PERIOD_TOGGLE -> {
                        AnalyticsHelper.logEvent(
                            "mood_tracker_insights_screenload",
                            bundle
                        )
                        AnalyticsHelper.logEvent("mood_tracker_insight_period_toggle", bundle)
                    }

                    AnalyticsTrigger.ACTIVITY_CHANGE -> {
                        AnalyticsHelper.logEvent(
                            "mood_tracker_insight_activity_change",
                            bundle
                        )
                    }

                    AnalyticsTrigger.PERIOD_SWITCH -> {
                        AnalyticsHelper.logEvent(
                            "mood_tracker_insights_screenload",
                            bundle
                        )
                        AnalyticsHelper.logEvent("mood_tracker_insight_period_switch", bundle)
                    }

                    AnalyticsTrigger.SHARE -> {
                        AnalyticsHelper.logEvent("mood_tracker_insight_share", bundle)
                    }
                }
            }
        }

        if (streakAnalyticsDataModel.isStreakValueFetched
            && moodAnalyticsModel.isMoodFetched
            && trackerRevampInsightsAnalyticsModel.isEventTriggered == false
        ) {
            // Marked before sending, so a later call under the same trigger sends nothing until
            // setInsightsTrigger clears it.
            trackerRevampInsightsAnalyticsModel.isEventTriggered = true
            logDataToAnalytics.invoke()
        }
    }

    // Cursor for the next page (null means start from the end of today)
    internal var nextPageCursor: Long? = null

    internal var isLoadingLogs = false

    /**
     * Set true by setLogsRefreshOnResume; as a StateFlow it skips equal values, so a second true
     * while it is still true reaches no collector.
     */
    internal val refreshLogs = MutableStateFlow(false)

    internal val pageIndex = MutableStateFlow(0)

    /**
     * Rearms analytics for a new trigger: clears isEventTriggered and sets both mood flags to
     * value. Passing true, as a share does, lets logInsightsAnalytics send at once if streaks are
     * already fetched; passing false makes it wait for the next mood fetch.
     */
    internal fun setInsightsTrigger(trigger: AnalyticsTrigger, value: Boolean) {
        _analyticsModel.run {
            this.isEventTriggered = false
            this.moodAnalyticsData.isMoodFetched = value
            this.moodAnalyticsData.isMoodDataNotEmpty = value
            this.insightsAnalyticsEventType = trigger
        }
    }

    /** True once the streak card's info button was tapped: the screen shows what a streak is. */
    val streakInfoState = mutableStateOf(false)

    fun showStreakInfo() {
        streakInfoState.value = true
    }

    /**
     * Signals that the mood logs should be refreshed.
     */
    fun setLogsRefreshOnResume() {
        // Launched only because emit is a suspend function; emitting to a MutableStateFlow never
        // actually waits.
        viewModelScope.launch {
            refreshLogs.emit(true)
        }
    }

    /**
     * Loads older log pages, 15 days at a time, until a non-empty page is returned.
     */
    internal suspend fun fetchNextLogsPage(): Pair<ArrayList<MoodLogItem>, Long?>? {
        // Returns null when there is no today entry, once today's entry was found in an appended
        // page, or when no user is signed in. Times are in seconds: the first window ends one day
        // (86400) after today's calendar time and starts 1296000 seconds, 15 days, earlier; each
        // later window ends at the cursor the repository returned.
        if (todayMood == null || _isMoodLogged) {
            return null
        }
        // Seeded with an empty list so the loop runs at least once; this 1L cursor is never read.
        var logsPage = Pair<ArrayList<MoodLogItem>, Long?>(ArrayList(), 1L)
        while (logsPage.first.isEmpty()) {
            val endTime = nextPageCursor ?: (Utils.todayCalendar.timeInMillis / 1000 + 86400L)
            val startTime = endTime - 1296000L
            val repository = getRepository()
            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return null
            logsPage = repository.getMultiTrackerModelsInRange(uid, endTime, startTime, false)
            // Stored every round, so an empty page still moves the next window further back.
            nextPageCursor = logsPage.second
            pageCount++
            val bundle = Bundle()
            bundle.putInt("page_number", pageCount)
            bundle.putString("source", "mood_tracker_logs")
            // One page-load event per repository call, empty pages included.
            AnalyticsHelper.logEvent("mood_tracker_log_pageload", bundle)
        }
        return logsPage
    }

    /**
     * Appends a fetched page to the shown pages and stores its cursor. It sets _isMoodLogged when
     * any entry of the page's last day has the same date time as todayMood, which makes
     * fetchNextLogsPage return null from then on; an empty page clears the flag.
     */
    internal fun appendLogsPage(logsPage: Pair<ArrayList<MoodLogItem>, Long?>) {
        val lastLogItem = logsPage.first.lastOrNull()
        var isMoodFound = false
        if (lastLogItem != null) {
            isMoodFound = lastLogItem.list.any { model ->
                val date: CustomDate? = todayMood?.date
                date != null && model.date.time == date.time
            }
        }
        _isMoodLogged = isMoodFound
        // A new list is assigned instead of adding to the old one, so LiveData observers receive a
        // changed value.
        val updatedPages = ArrayList(_pages.value ?: ArrayList())
        updatedPages.addAll(logsPage.first)
        _pages.value = updatedPages
        nextPageCursor = logsPage.second
    }

    /**
     * Turns the selected period into the header model and starts loading its data. It first copies
     * the duration type and the weekly range or monthly start into the analytics model. The label
     * is "dd - dd MMM yyyy" for a week within one month, "dd MMM - dd MMM yyyy" for a week
     * spanning two months, the full month name with year for a month, and "All time" otherwise.
     */
    internal fun updatePeriodLabel(isWeekChanged: Boolean) {
        val trackerRevampInsightsAnalyticsModel = _analyticsModel
        val selectedDateModel = _selectedDateModel

        trackerRevampInsightsAnalyticsModel.durationAnalyticsData.durationType =
            selectedDateModel.currentSelectedDurationType
        if (selectedDateModel.currentSelectedDurationType == PeriodType.WEEKLY) {
            val weeklyTimerangeAnalytics = trackerRevampInsightsAnalyticsModel.durationAnalyticsData
            weeklyTimerangeAnalytics.weeklyRange = WeeklyRange(
                selectedDateModel.selectedStartTime,
                selectedDateModel.selectedEndTime
            )
        }
        if (selectedDateModel.currentSelectedDurationType == PeriodType.MONTHLY) {
            trackerRevampInsightsAnalyticsModel.durationAnalyticsData.monthly =
                selectedDateModel.selectedStartTime
        }
        var selectedStartTime = selectedDateModel.selectedStartTime
        // The label never starts before minDate, but the fetch below still uses the unclamped
        // start.
        if (selectedStartTime < selectedDateModel.minDate) {
            selectedStartTime = selectedDateModel.minDate
        }
        // Bounds of the current week or month, used to tell whether the shown period is the
        // current one.
        val thisMonthCalendarInstance =
            if (selectedDateModel.currentSelectedDurationType == PeriodType.MONTHLY)
                CalendarUtils.startOfMonth(Calendar.getInstance().timeInMillis)
            else CalendarUtils.startOfWeek()
        val endDate = if (selectedDateModel.currentSelectedDurationType == PeriodType.MONTHLY) {
            CalendarUtils.endOfMonth(thisMonthCalendarInstance.timeInMillis)
        } else {
            CalendarUtils.endOfWeek(thisMonthCalendarInstance.timeInMillis)
        }

        val todayCalendar = CalendarUtils.startOfToday()
        // Same cut as in changePeriod: an end after today's midnight shows as the present instant.
        val selectedEndTimeMillis =
            if (selectedDateModel.selectedEndTime > todayCalendar.timeInMillis) {
                Calendar.getInstance().timeInMillis
            } else {
                selectedDateModel.selectedEndTime
            }

        val startDateCalendar = Calendar.getInstance().apply { timeInMillis = selectedStartTime }
        val endDateCalendar = Calendar.getInstance().apply { timeInMillis = selectedEndTimeMillis }

        val formattedDurationLabel = when {
            selectedDateModel.currentSelectedDurationType == PeriodType.WEEKLY -> {
                // Only the months are compared, so a week from late December into January shows
                // one month pair with the end's year.
                if (startDateCalendar.get(Calendar.MONTH) != endDateCalendar.get(Calendar.MONTH)) {
                    val startDay =
                        String.format(Locale.ENGLISH, "%02d", startDateCalendar.get(Calendar.DAY_OF_MONTH))
                    val endDay =
                        String.format(Locale.ENGLISH, "%02d", endDateCalendar.get(Calendar.DAY_OF_MONTH))
                    val startMonth = startDateCalendar.getDisplayName(
                        Calendar.MONTH,
                        Calendar.SHORT,
                        Locale.ENGLISH
                    )
                    val endMonth =
                        endDateCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.ENGLISH)
                    "$startDay $startMonth - $endDay $endMonth ${endDateCalendar.get(Calendar.YEAR)}"
                } else {
                    val startDay =
                        String.format(Locale.ENGLISH, "%02d", startDateCalendar.get(Calendar.DAY_OF_MONTH))
                    val endDay =
                        String.format(Locale.ENGLISH, "%02d", endDateCalendar.get(Calendar.DAY_OF_MONTH))
                    "$startDay - $endDay " +
                            (startDateCalendar.getDisplayName(
                                Calendar.MONTH,
                                Calendar.SHORT,
                                Locale.ENGLISH
                            ) ?: "") + " ${endDateCalendar.get(Calendar.YEAR)}"
                }
            }

            selectedDateModel.currentSelectedDurationType == PeriodType.MONTHLY -> {
                (startDateCalendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.LONG,
                    Locale.ENGLISH
                ) ?: "") + " ${endDateCalendar.get(Calendar.YEAR)}"
            }

            else -> "All time"
        }
        // The third value is true when the shown end falls inside the current week or month; the
        // fourth is true when the start, after clamping, is at or before minDate, as when the
        // start equals minDate.
        val durationData = InsightsDurationDisplayModel(
            selectedDateModel.currentSelectedDurationType,
            formattedDurationLabel,
            endDateCalendar.timeInMillis >= thisMonthCalendarInstance.timeInMillis && endDateCalendar.timeInMillis <= endDate.timeInMillis,
            !(startDateCalendar.timeInMillis > selectedDateModel.minDate)
        )
        _durationStateFlow.value = durationData
        // ALL_TIME loads through fetchAllTimeDataJob on the IO dispatcher; other periods run
        // FetchMoodForDateRangeJob on viewModelScope's main dispatcher with the unclamped start
        // and end.
        if (selectedDateModel.currentSelectedDurationType != PeriodType.ALL_TIME) {
            val startTime = selectedDateModel.selectedStartTime
            val endTime = selectedDateModel.selectedEndTime
            viewModelScope.launch {
                FetchMoodForDateRangeJob(
                    isWeekChanged, this@TrackerRevampInsightsViewModel, startTime, endTime
                ).run()
            }
        } else {
            viewModelScope.launch(Dispatchers.IO) { fetchAllTimeDataJob(this@TrackerRevampInsightsViewModel) }
        }
    }

    /** The activities-by-mood chart; the insight jobs fill it, the insights screen draws it. */
    internal val chartState = mutableStateOf(ActivityMoodClassificationResponse())

    private val _doughnutState = mutableStateOf(PieChartResponse())
    private val _emotionState = mutableStateOf(EmotionBarChartResponse(LoadStatus.LOADING,null))
    private val _activityState = mutableStateOf(MoodActivitiesResponse(LoadStatus.LOADING,null,null))
    // The insight jobs write these as they load; the insights screens read them.
    val activityStatsState: MutableState<MoodActivitiesResponse> get() = _activityState
    val moodDistributionState: MutableState<PieChartResponse> get() = _doughnutState
    val moodBreakdownState: MutableState<EmotionBarChartResponse> get() = _emotionState
    /**
     * Sets the three charts back to LOADING while copy keeps their last entries, so a reload does
     * not drop drawn data until the setters replace it; chartState is not touched.
     */
    internal fun setLoadingState() {
        val currentDoughnut = _doughnutState.value.copy(state = LoadStatus.LOADING)
        _doughnutState.value = currentDoughnut

        val currentEmotion = _emotionState.value.copy(state = LoadStatus.LOADING)
        _emotionState.value = currentEmotion

        val currentActivity = _activityState.value.copy(state = LoadStatus.LOADING)
        _activityState.value = currentActivity
    }

    /**
     * Maps rating counts to pie entries with a label, colour and icon, in HashMap order rather
     * than rating order. Ratings 1 to 4 get fixed colours and any other key medium green. Success
     * needs an entry and a positive total: {1:0, 3:0} gives FAILURE and {3:2} gives SUCCESS.
     * FAILURE keeps the previous entries.
     */
    fun setMoodDistribution(ratingCount: HashMap<Int, Int>) {
        val moodDistributionModel: ArrayList<PieChartEntry> = arrayListOf()
        ratingCount.forEach { (mood, count) ->
            val rating = ActivityCatalog.getRatingLabel(mood)
            val color = when (mood) {
                1 -> R.color.red
                2 -> R.color.dark_orange
                3 -> R.color.light_blue_new
                4 -> R.color.green
                else -> R.color.medium_green
            }
            val drawable = ActivityCatalog.getRatingIcon(mood)
            moodDistributionModel.add(
                PieChartEntry(mood, rating, color, count, drawable)
            )
        }

        var totalCount = 0f
        for (entry in moodDistributionModel) {
            totalCount += entry.pieArcValue.toFloat()
        }
        val updatedList = moodDistributionModel.size > 0 && totalCount > 0f
        if (updatedList) {
            val currentDoughnut = _doughnutState.value.copy(state = LoadStatus.SUCCESS, pieChartEntries = moodDistributionModel)
            _doughnutState.value = currentDoughnut
        } else {
            val currentDoughnut = _doughnutState.value.copy(state = LoadStatus.FAILURE)
            _doughnutState.value = currentDoughnut
        }

    }

    /**
     * One bar entry per emotion name with its icon, in HashMap order; a total above zero gives
     * SUCCESS, otherwise FAILURE keeps the previous entries.
     */
    fun setMoodBreakdown(moodBreakdown: HashMap<String, Int>) {
        val emotionBarChartModel: ArrayList<EmotionBarChartEntry> = arrayListOf()

        moodBreakdown.forEach { (mood, total) ->
            val drawableIcon = ActivityCatalog.getEmotionIcon(mood)
            emotionBarChartModel.add(
                EmotionBarChartEntry(mood, total, drawableIcon)
            )
        }

        var totalCount = 0f
        for (entry in emotionBarChartModel) {
            totalCount += entry.emotionCount.toFloat()
        }
        val updatedList = emotionBarChartModel.isNotEmpty() && totalCount > 0f
        if (updatedList) {
            val currentBarChart = _emotionState.value.copy(state = LoadStatus.SUCCESS, emotionEntries = emotionBarChartModel)
            _emotionState.value = currentBarChart
        } else {
            val currentBarChart = _emotionState.value.copy(state = LoadStatus.FAILURE)
            _emotionState.value = currentBarChart
        }
    }

    /**
     * Success needs at least one entry in allActivities and at least one other activity with a
     * positive count. Zero-count other activities are dropped from the parent list, while
     * allActivities entries keep their zeros. For example all={a:0}, other={x:0, y:2} succeeds
     * with the parent list [y]. Child icons come from the activity images by key, else from the
     * alias's category icon.
     */
    fun setActivityStats(
        allActivities: Map<String, Int>,
        otherActivities: HashMap<String, Int>
    ) {
        val allHappeningsModel =
            allActivities.map { entry ->
                MoodActivityData(
                    entry.key,
                    entry.value,
                    moodResources.getActivityImages().getOrElse(entry.key) { moodResources.getCategoryIconForAlias(entry.key) }
                )
            }
        val otherActivityModel =
            otherActivities.map { entry ->
                MoodActivityData(entry.key, entry.value, ActivityCatalog.getCategoryIcon(entry.key))
            }
        val filteredOtherActivityModel = otherActivityModel.filter { it.activityCount > 0 }
        var totalOtherActivityCount = 0
        if (otherActivities.isNotEmpty()) {
            otherActivities.forEach { (_, count) ->
                if (count > 0) {
                    totalOtherActivityCount++
                }
            }
        }
        val shouldShow =
            allHappeningsModel.size > 0 && totalOtherActivityCount > 0
        if (shouldShow) {
            val currentActivity = _activityState.value.copy(state = LoadStatus.SUCCESS, childActivityData = allHappeningsModel, parentActivityData = filteredOtherActivityModel)
            _activityState.value = currentActivity
        } else {
            val currentActivity = _activityState.value.copy(state = LoadStatus.FAILURE)
            _activityState.value = currentActivity
        }
    }

    /** The period label under the name the insights header reads. */
    val periodLabelState: State<InsightsDurationDisplayModel> get() = periodLabelFlow

    /** The share intents to start, under the name the share collector reads. */
    val shareIntentFlow: SharedFlow<Intent> get() = shareEvent

    /** Shares [view] as an image; [analyticsEventType] names what is shared. */
    fun shareView(view: View, analyticsEventType: String) = shareInsightsImage(view, analyticsEventType)

    /**
     * Logs the share event, then draws the view over white into a bitmap of its current size,
     * writes it to share_mood_image.jpg in the external cache and emits a chooser carrying the
     * file's content URI and a text line ending in a link picked by analyticsEventType; unknown
     * types get the streak link. Without an external cache directory nothing is emitted. Every
     * share writes the same file name, replacing the previous image.
     */
    fun shareInsightsImage(view: View, analyticsEventType: String,
    ) {
        // true marks mood data as fetched and non-empty, so the event does not wait for a mood
        // fetch; it still needs streaks fetched.
        setInsightsTrigger(AnalyticsTrigger.SHARE, true)
        _analyticsModel.shareWhat = analyticsEventType
        logInsightsAnalytics()
        viewModelScope.launch {
            val context = getApplication<Application>().applicationContext
            val cacheDir = context.externalCacheDir ?: return@launch

            if (!cacheDir.exists()) cacheDir.mkdirs()

            val file = File(cacheDir, "share_mood_image.jpg")
            // The bitmap takes the view's measured size; a view with zero width or height makes
            // createBitmap throw.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

            Canvas(bitmap).apply {
                // The white fill lies under the view's drawing, so transparent areas come out
                // white in the image.
                drawColor(Color.WHITE)
                view.draw(this)
            }

            file.outputStream().use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            }

            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws.
            val uri = FileProvider.getUriForFile(
                context,
                "com.dorrino.b2b.provider",
                file
            )

            context.grantUriPermission(
                "com.dorrino.b2b",
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            val shareUrl = when (analyticsEventType) {
                "mood_chart" -> "https://link.moodapp.example/share_mood_chart"
                "mood" -> "https://link.moodapp.example/share_mood_track"
                "emotions" -> "https://link.moodapp.example/share_mood_emotions"
                "mood_activities" -> "https://link.moodapp.example/share_mood_moodxactivities"
                "activities" -> "https://link.moodapp.example/share_mood_activities"
                else -> "https://link.moodapp.example/share_mood_streak"
            }

            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // The read grant lets the app that receives the intent open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, "${
                    context.getString(R.string.able)
                } : $shareUrl")
                type = "image/jpg"
            }

            val chooser = Intent.createChooser(shareIntent, "Share using")
            // Delivered to shareEvent collectors; dropped when none is collecting.
            _shareEventFlow.emit(chooser)
        }
    }

    /**
     * Starts the first load as soon as the ViewModel is created, on the IO dispatcher, through
     * LoadInsightsOnInitJob.
     */
    init {
        viewModelScope.launch(Dispatchers.IO, block = LoadInsightsOnInitJob(this))
    }

    /** Empties the shown log pages so paging starts again from today. */
    internal fun resetLogPages() {
        // Clears the pages, cursor, found-flag and page count together, so the next
        // fetchNextLogsPage starts again from the end of today.
        _pages.value = ArrayList()
        nextPageCursor = null
        _isMoodLogged = false
        pageCount = 0
    }
}

/**
 * The insights screen's first load: sets this month's (or week's) range and loads it.
 */
internal class LoadInsightsOnInitJob(
    private val viewModel: TrackerRevampInsightsViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs setInsightsDefaultValues in the coroutine that launch created, here on the IO
     * dispatcher.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setInsightsDefaultValues()
    }
}
