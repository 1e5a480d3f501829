package com.dorrino.b2b.model

/**
 * What decides when a net promoter score is asked: the dashboard's app-open days, the scores asked
 * per course, and the day an NPS slot was last taken (one prompt a day).
 */
class NpsCheckModel {
    var dashboardNps: DashboardNps? = DashboardNps()
    var courseTracks: ArrayList<NpsCourseTrack> = ArrayList()
    var npsSlotDay: Long = 0L

    class DashboardNps {
        /** Distinct days the app was opened on. */
        var appOpenDayCount: Int = 0
        var lastAppOpenDay: Long = 0L
        /** The app-open days whose dashboard NPS was already shown. */
        var shownDays: ArrayList<Int> = ArrayList()
    }
}
