package com.dorrino.b2b.model

/**
 * The user's usage statistics, as kept in the database and mirrored on the device: audio minutes
 * listened (in total and per activity), chat assistant taps, goals and vitals tracked per course,
 * and per-course counts of unique activities done and resources read.
 */
class UserStatisticsDetail {
    var audioMinutes: AudioMinutes? = null
    var allieTaps: Long = 0L
    var goalTrackCount: HashMap<String, Long> = HashMap()
    var vitalTrackCount: HashMap<String, Long> = HashMap()
    var uniqueActivitiesCount: ArrayList<Long> = ArrayList()
    var resourcesReadCount: ArrayList<Long> = ArrayList()

    class AudioMinutes {
        var total: Long = 0L
        /** Minutes per audio id, with the audio's title and course. */
        var activities: HashMap<String, AudioActivity> = HashMap()
    }

    class AudioActivity {
        var title: String? = null
        var course: String? = null
        var minutes: Long = 0L
    }
}
