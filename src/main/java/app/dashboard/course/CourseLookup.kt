/*
 * Maps the six course keys to colour and drawable resource ids, and sums up a course's activity
 * list as a completed count plus an index to point at next. All three lookups use the same key set
 * and return null for any other string, so callers need a fallback.
 */
package app.dashboard.course

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel

class CourseLookup {

    @ColorRes
    fun getCourseBackgroundRes(course: String): Int? {
        return when (course) {
            "stress" -> 2131100648
            "anger" -> 2131100633
            "depression" -> 2131100639
            "worry" -> 2131100636
            "sleep" -> 2131100645
            "happiness" -> 2131100642
            else -> null
        }
    }

    @DrawableRes
    fun getCourseIconRes(course: String): Int? {
        return when (course) {
            "stress" -> 2131232198
            "anger" -> 2131232187
            "depression" -> 2131232193
            "worry" -> 2131232188
            "sleep" -> 2131232197
            "happiness" -> 2131232194
            else -> null
        }
    }

    @ColorRes
    fun getCourseTintRes(course: String): Int? {
        return when (course) {
            "stress" -> 2131100647
            "anger" -> 2131100632
            "depression" -> 2131100638
            "worry" -> 2131100635
            "sleep" -> 2131100644
            "happiness" -> 2131100641
            else -> null
        }
    }

    /**
     * Returns the completed count paired with a target index. The index is the one just after the
     * last completed activity, or the first uncompleted index when the final activity is
     * completed. Examples: done, done, open, open gives 2 to 2; open, done, open, done gives 2 to
     * 0; all open gives 0 to 0.
     */
    fun getCompletionProgress(course: String, list: ArrayList<SuggestedActivityModel>): Pair<Int, Int> {
        var justCompletedActivityIndex = -1
        var completedActivitiesCount = 0
        var nextActivityIndex = -1
        list.forEachIndexed { index, suggestedActivityModel ->
            if (suggestedActivityModel.isCompleted) {
                justCompletedActivityIndex = index
                completedActivitiesCount++
            } else if (nextActivityIndex == -1) {
                nextActivityIndex = index
            }
        }
        // An empty list has size minus one equal to -1, the same as the untouched marker, so it
        // takes this branch. An empty or all-completed list therefore pairs its count with -1.
        return if (justCompletedActivityIndex == list.size - 1) {
            completedActivitiesCount to nextActivityIndex
        } else {
            completedActivitiesCount to justCompletedActivityIndex + 1
        }
    }
}
