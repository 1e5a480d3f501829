/*
 * Holds what the removal screen shows and where its phrase links. The defaults describe the OCD
 * course, and the view model replaces them per course.
 */
package components.dashboard.customremoval

import com.dorrino.b2b.R

data class CustomDashboardRemovalState(
    val image: Int = R.drawable.ic_ocd_removal,
    val title: Int = R.string.course_removal_title,
    val fullMessage: Int = R.string.course_removal_ocd_details,
    val clickablePhrase: String = "Example Health website",
    val isTextClickable: Boolean = false,
    val link: String = "",
    val analyticsSource: String = "",
)
