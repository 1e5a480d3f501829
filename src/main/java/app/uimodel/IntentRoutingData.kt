/*
 * Carries routing state with an optional day plan and course, all defaulted; only
 * routingInProgress can be changed after construction.
 */
package app.uimodel

import com.dorrino.b2b.model.Course
import com.dorrino.b2b.model.CourseDayModelV1

data class IntentRoutingData(
    var routingInProgress: Boolean = false,
    val rerouteTorleLor: Boolean = false,
    val currentDayPlan: CourseDayModelV1? = null,
    val course: Course? = null,
)
