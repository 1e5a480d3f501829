package com.dorrino.b2b.persistence

import com.dorrino.b2b.model.NpsCheckModel
import com.dorrino.b2b.model.NpsCourseTrack
import com.google.gson.Gson
import java.util.concurrent.TimeUnit

/**
 * When the app asks for a net promoter score: kept as JSON (NpsCheckModel) under "nps_check" in
 * ApplicationPersistence, read by initialise() and written back on every change.
 */
object NpsPersistence {
    private const val KEY = "nps_check"
    private val gson = Gson()
    var npsCheckModel: NpsCheckModel? = null
        private set

    fun instance(): NpsPersistence = this

    /** Reads the stored state and tells the callback whether that worked. */
    fun initialise(callback: (Boolean) -> Unit) {
        val loaded = try {
            npsCheckModel = ApplicationPersistence.getInstance().getStringValue(KEY)
                ?.takeIf { it.isNotBlank() }
                ?.let { gson.fromJson(it, NpsCheckModel::class.java) }
                ?: NpsCheckModel()
            true
        } catch (e: Exception) {
            false
        }
        callback(loaded)
    }

    fun handleInitResult(block: (Any?) -> Any?, result: Void?): Any? = block(result)

    private fun model(): NpsCheckModel = npsCheckModel ?: NpsCheckModel().also { npsCheckModel = it }

    private fun save() {
        ApplicationPersistence.getInstance().setStringValue(KEY, gson.toJson(model()))
    }

    private fun today(): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())

    /** Counts today as one more app-open day, once a day. */
    fun checkAndUpdateAppOpenDay() {
        val nps = model().dashboardNps ?: NpsCheckModel.DashboardNps().also { model().dashboardNps = it }
        val today = today()
        if (nps.lastAppOpenDay != today) {
            nps.lastAppOpenDay = today
            nps.appOpenDayCount++
            save()
        }
    }

    /** True while the dashboard NPS of that app-open day was not shown and today's slot is free. */
    fun isDashboardNpsPendingForDay(day: Int): Boolean {
        val model = model()
        return model.dashboardNps?.shownDays?.contains(day) != true && model.npsSlotDay != today()
    }

    /** Takes (or frees) today's single NPS slot. */
    fun updateNpsSlot(taken: Boolean) {
        model().npsSlotDay = if (taken) today() else 0L
        save()
    }

    /** Adds the track to the list unless the course already has one; true when added. */
    fun handleCourseTrack(tracks: ArrayList<NpsCourseTrack>, track: NpsCourseTrack): Boolean =
        tracks.none { it.course == track.course } && tracks.add(track)

    /** Stores the track as the course's own, in place of an earlier one. */
    fun saveTrack(domain: String, track: NpsCourseTrack): Boolean {
        track.course = domain
        val tracks = model().courseTracks
        tracks.removeAll { it.course == domain }
        tracks.add(track)
        save()
        return true
    }

    /** Forgets the scores asked for the mini course, so they are asked again after a reset. */
    fun resetNpsDataForTorleLor(domain: String?) {
        model().courseTracks.removeAll { it.course == domain }
        save()
    }

    /** Forgets the scores asked for these main-plan courses. */
    fun resetNpsDataForMainPlan(courseNames: ArrayList<String>) {
        model().courseTracks.removeAll { it.course in courseNames }
        save()
    }
}
