/*
 * A repository that maps the signed-in user's current course name to the raw resource holding that
 * course's bundled assessment data.
 */
package assessments.viewmodel

import com.dorrino.b2b.R
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper

class ActivityFetchingViewModelRepository {
    val logTag = LogHelper.makeLogTag("ActivityFetchingViewModelRepository")


    fun getCourseNameResId(): Int? {
        // The match is exact and case-sensitive, so "Sleep" gets no resource. A null user, a null
        // course name or any name outside the six listed all give null.
        return when (FirebaseSingleton.user?.currentCourseName) {

            "depression" -> {
                R.raw.depression_ax
            }

            "anger" -> {
                R.raw.anger_ax
            }

            "sleep" -> {
                R.raw.sleep_ax
            }

            "stress" -> {
                R.raw.stress_ax
            }

            "worry" -> {
                R.raw.worry_ax
            }

            "happiness" -> {
                R.raw.happiness_ax
            }

            else -> null
        }
    }

    
}
