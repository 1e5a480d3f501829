/*
 * Lets ViewModelProvider build a SuggestedActivityViewModel from six dependencies fixed when the
 * factory is constructed. Each create call passes those same instances on and constructs a new
 * view model. Reuse across calls is left to the provider's store.
 */
package app.dashboard.savedItems

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.course.CourseCatalog
import app.dashboard.course.CourseLookup
import app.dashboard2.SuggestedActivityViewModel
import com.dorrino.b2b.utils.CourseUtil

class ExperimentViewModelFactory(
    private val application: Application,
    private val contentBuilder: InsightsContentBuilder,
    private val userRepository: FeedbackSubmitter,
    private val courseUtil: CourseUtil,
    private val courseLookup: CourseLookup,
    private val courseCatalog: CourseCatalog
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that SuggestedActivityViewModel can be assigned to is accepted, including ViewModel
        // itself; every other class reaches the throw below.
        return if (modelClass.isAssignableFrom(SuggestedActivityViewModel::class.java)) {
            // The unchecked cast to T holds because the check above admits only
            // SuggestedActivityViewModel or one of its supertypes.
            SuggestedActivityViewModel(
                application,
                contentBuilder,
                userRepository,
                courseUtil,
                courseLookup,
                courseCatalog
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
