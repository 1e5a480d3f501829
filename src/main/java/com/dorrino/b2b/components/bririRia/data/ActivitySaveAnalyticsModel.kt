/*
 * Turns an activity-save event's fields into an Android Bundle of analytics key-value pairs, and
 * is Serializable so instances can be passed whole.
 */
package com.dorrino.b2b.components.bririRia.data

import android.os.Bundle
import java.io.Serializable

data class ActivitySaveAnalyticsModel(
    val isMainActivity: Boolean?,
    val activityPositionInList: Int?,
    val isPaidActivity: Boolean?,
    val isOnboarding: Boolean?,
    val source: String,
    val course: String?,
) : Serializable {

    /**
     * Each read builds a new Bundle, and null flags or a null position are left out rather than
     * stored.
     */
    val analyticBundle: Bundle
        get() = Bundle().apply {
            isMainActivity?.let { putBoolean("main_activity", it) }
            isPaidActivity?.let { putBoolean("paid_activity", it) }
            isOnboarding?.let { putBoolean("isOnboarding", it) }
            activityPositionInList?.let { putInt("activity_position_in_list", it) }

            putString("source", source)
            putString("course", course)
            // The course value is written under two keys, so both stay identical, and both are
            // null when course is null.
            putString("domain", course)
        }
}
