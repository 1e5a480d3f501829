package dashboardmodel

import com.dorrino.b2b.model.Course

/**
 * The course the dashboard opened with, and whether the link that launched it has been handled
 * (set once routed, so the same link is not routed again while this state lives).
 */
data class CourseState(
    val course: Course? = null,
    var deepLinkHandled: Boolean = false,
)
