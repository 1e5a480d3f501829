package app.results

import com.dorrino.b2b.model.Course

/**
 * A result screen that lists the courses its result recommends (EventCallback kind 15 hands it the
 * courses once the result's course list arrives); errors while showing them are logged under
 * [logTag].
 */
interface ResultHandler {
    val logTag: String

    fun showCourses(courses: List<Course>)
}
