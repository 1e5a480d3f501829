package callbacks

import com.dorrino.b2b.utils.CourseUtil

/** Lazy initializer of the course helper; [kind] tells the call sites apart. */
class CourseUtilInitializer(private val kind: Int) : () -> CourseUtil {
    override fun invoke(): CourseUtil = CourseUtil()
}
