package assessments.viewmodel

import com.dorrino.b2b.model.AssessmentResponseAll
import com.dorrino.b2b.model.Course
import com.dorrino.b2b.utils.CourseUtil

/**
 * Reads the assessments the user has taken from their courses: the course named by the user's
 * current course, or one asked for by name.
 */
class AssessmentRepository(private val courseUtil: CourseUtil = CourseUtil.getInstance()) {

    /** The course the user is on, or the course named [courseName] when one is given. */
    fun getCourse(courseName: String? = null): Course? =
        if (courseName.isNullOrEmpty()) courseUtil.getCurrentCourse() else courseUtil.getCourseByName(courseName)

    /** The assessment responses stored on the course, oldest first; empty without a course. */
    fun getAssessments(courseName: String? = null): List<AssessmentResponseAll> =
        getCourse(courseName)?.assessments?.toList().orEmpty()
}
