package course

import com.dorrino.b2b.model.CourseDayModelV1

/**
 * Presentation model for a single day of a short course.
 *
 * @param dayModel [CourseDayModelV1]
 * @param isBookmarked whether the day is bookmarked
 * @param isFeedbackEnabled whether the finished day may ask for feedback
 */

data class ShortCourseDayItemModel(
    val dayModel: CourseDayModelV1,
    val isBookmarked: Boolean,
    /** Set once the day's activity came back finished: the row may ask for feedback on it. */
    val isFeedbackEnabled: Boolean = false
)
