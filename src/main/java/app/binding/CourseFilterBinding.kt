package app.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The filter row of the library's short courses (LibraryAllShortCoursesFragment): the chip group
 * of sections and the horizontal scroll view around it, which TaskDispatchRunnable kind 2 scrolls
 * to the checked chip.
 */
class CourseFilterBinding(
    private val rootView: View,
    val chipGroup: View,
    val scrollView: View
) : ViewBinding {

    override fun getRoot(): View = rootView
}
