package course


/**
 * Presentation for Day Access model of a short course day
 *
 * @param label label for the day
 * @param accessStatus [AccessStatus]
 * @param day day number
 * @param isLastDay whether this is the last day
 */

data class ShortCoursesDayAccessModel(
    val label: String,
    val accessStatus: AccessStatus,
    val day: Int,
    val isLastDay: Boolean
)
