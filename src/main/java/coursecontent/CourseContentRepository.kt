package coursecontent

import com.dorrino.b2b.model.Course
import com.dorrino.b2b.utils.CourseUtil

/** Reads the user's courses from the signed-in user's data. */
class CourseContentRepository {
    fun getCourse(courseName: String?): Course? = CourseUtil.getInstance().getCourseByName(courseName)
}
