/*
 * Holds the six helpers given at construction and passes them, in the same order, to the
 * suggested-activity view model each time create runs. It keeps no other state, so every call
 * builds a new instance.
 */
package sessions

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.course.CourseCatalog
import app.dashboard.course.CourseLookup
import app.dashboard.savedItems.FeedbackSubmitter
import app.dashboard.savedItems.InsightsContentBuilder
import app.dashboard2.SuggestedActivityViewModel
import com.dorrino.b2b.utils.CourseUtil

/** Builds the dashboard's suggested-activity (session) view model from the helpers it needs. */
class SessionViewModelFactory(
    private val application: Application,
    private val concernIconMapper: InsightsContentBuilder,
    private val feedbackSubmitter: FeedbackSubmitter,
    private val courseUtil: CourseUtil,
    private val domainHelper: CourseLookup,
    private val strings: CourseCatalog,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * create ignores modelClass and always returns a SuggestedActivityViewModel. The cast to the
     * erased T is not checked here but where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SuggestedActivityViewModel(application, concernIconMapper, feedbackSubmitter, courseUtil, domainHelper, strings) as T
}
