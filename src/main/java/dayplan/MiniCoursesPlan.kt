package dayplan

import com.dorrino.b2b.model.CourseDayModelV1

/**
 * Picks which days of a mini course's plan the library's course card shows: the day the user is
 * on and the one after it.
 */
class MiniCoursesPlan {

    /** The first day not completed; the last day when every day is; 0 for an empty plan. */
    fun currentDayIndex(plan: List<CourseDayModelV1>): Int {
        val index = plan.indexOfFirst { !it.isCompleted }
        return if (index == -1) (plan.size - 1).coerceAtLeast(0) else index
    }

    /** How many days of the plan are completed. */
    fun countCompletedDays(plan: List<CourseDayModelV1>): Int = plan.count { it.isCompleted }

    /** The day at dayIndex and the day after it; fewer at the end of the plan. */
    fun pairAt(dayIndex: Int, plan: List<CourseDayModelV1>): List<CourseDayModelV1> =
        plan.drop(dayIndex.coerceAtLeast(0)).take(2)
}
