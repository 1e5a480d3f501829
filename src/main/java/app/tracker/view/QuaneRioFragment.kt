package app.tracker.view

import app.ui.binding2.ChartScreenBinding
import base.BaseFragment

class QuaneRioFragment : BaseFragment() {
    internal val logTag = "QuaneRioFragment"

    /** The weekly stats screen: the chart, the five mood labels, the empty card and the week arrows. */
    var binding: ChartScreenBinding? = null

    /** Weeks between the earliest tracked week and the one shown, as the loaded stats set it. */
    var tappedNextCount = 0

    /** Weeks between the one shown and the current week. */
    var tappedPrevCount = 0

    /**
     * The previous-week arrow (iconFirst) works while an earlier tracked week remains, the
     * next-week arrow (iconSecond) while the current week is not reached.
     */
    fun updateNavButtons() {
        val screen = binding ?: return
        val canGoBack = tappedNextCount > 0
        val canGoForward = tappedPrevCount > 0
        screen.iconFirst.isEnabled = canGoBack
        screen.iconFirst.alpha = if (canGoBack) 1f else 0.3f
        screen.iconSecond.isEnabled = canGoForward
        screen.iconSecond.alpha = if (canGoForward) 1f else 0.3f
    }

    /** The device's current offset from UTC, in which tracked dates (epoch seconds) are read. */
    val zoneOffset: java.time.ZoneOffset = java.time.ZonedDateTime.now().offset
    /** The start of the week shown (ms); the current week's Monday until the arrows move it. */
    var startTimeMillis: Long = app.dashboard.course.CalendarUtils.startOfWeek().timeInMillis

    /** How the week's day keys (yyyyMMdd, as ActivityCatalog.getWeekDays writes them) are compared with tracked dates. */
    val dateFormatter: java.time.format.DateTimeFormatter = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd")

    /** Monday to Sunday of the week shown: each day's key (yyyyMMdd) and its start (epoch seconds). */
    val weekDays: List<Pair<String, Int>>?
        get() = app.activities.ActivityCatalog.getWeekDays(startTimeMillis)

    /** The mood levels' colours and icons. */
    val moodUtils = app.activities.ActivityCatalog()

    /** Today, whose weekday the chart marks. */
    val currentDate: java.util.Date
        get() = java.util.Date()

    /** The short weekday name ("Mon" ...) the chart marks as today. */
    var highlightedDay: String? = null

    /** Marks [day] (a short weekday name) on the chart and redraws it. */
    fun highlightDay(day: String) {
        highlightedDay = day
        binding?.barChart?.invalidate()
    }

    /** Holds the week's tracked entries once loaded (trackerListLiveData). */
    val weekViewModel: app.activities.MultiQuaneRioViewModel by lazy {
        androidx.lifecycle.ViewModelProvider(this)[app.activities.MultiQuaneRioViewModel::class.java]
    }

    /** Loads the tracked entries of the week shown, Monday 00:00 up to the next Monday, into [weekViewModel]. */
    fun loadStats() {
        val days = weekDays ?: return
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser?.uid ?: return
        val nextWeek = java.util.Calendar.getInstance()
        nextWeek.timeInMillis = days.first().second * 1000L
        nextWeek.add(java.util.Calendar.DAY_OF_MONTH, 7)
        app.activities.FetchWeekDataCoroutine(uid, days.first().second, (nextWeek.timeInMillis / 1000).toInt(), weekViewModel).run()
    }

    /** Shows the week shown as "dd MMM - dd MMM" (Monday to Sunday) between the week arrows. */
    fun updateDateRange() {
        val days = weekDays ?: return
        val label = java.time.format.DateTimeFormatter.ofPattern("dd MMM", java.util.Locale.ENGLISH)
        val first = java.time.LocalDate.parse(days.first().first, dateFormatter)
        val last = java.time.LocalDate.parse(days.last().first, dateFormatter)
        binding?.summaryText?.text = "${first.format(label)} - ${last.format(label)}"
    }

    /** Shows the details of [day] (a short weekday name, "Mon" ...) of the week shown: the chart marks it. */
    fun updateDayDetails(day: String) = highlightDay(day)
}
