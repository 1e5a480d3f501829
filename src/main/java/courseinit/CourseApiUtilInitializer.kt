package courseinit

import com.dorrino.b2b.utils.CourseApiUtil

/** Lazy initializer of the course request helper; [kind] tells the call sites apart. */
class CourseApiUtilInitializer(private val kind: Int) : () -> CourseApiUtil {
    override fun invoke(): CourseApiUtil = CourseApiUtil.createDefault()
}
