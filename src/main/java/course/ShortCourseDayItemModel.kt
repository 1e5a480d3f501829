package course

import com.dorrino.b2b.model.CourseDayModelV1

/**
 * Presentation model for a single day of a short course.
 *
 * @param dayModel [CourseDayModelV1]
 * @param isBookmarked whether the day is bookmarked
 */

data class ShortCourseDayItemModel(
    val dayModel: CourseDayModelV1,
    val isBookmarked: Boolean
)
