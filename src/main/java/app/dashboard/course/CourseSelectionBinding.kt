package app.dashboard.course

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.widgets.QuicksandTextView

/** The course switcher sheet: the user's current courses, and the other courses under their title. */
class CourseSelectionBinding(
    private val rootView: ConstraintLayout,
    val otherCoursesList: LinearLayoutCompat,
    val currentCoursesList: LinearLayoutCompat,
    val otherCoursesTitle: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
