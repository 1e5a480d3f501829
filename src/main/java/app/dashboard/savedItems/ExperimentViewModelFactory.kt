package app.dashboard.savedItems

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.course.CourseCatalog
import app.dashboard.course.CourseLookup
import app.dashboard.experiment.ExperimentViewModel
import com.dorrino.b2b.utils.CourseUtil

class ExperimentViewModelFactory(
    private val application: Application,
    private val contentBuilder: InsightsContentBuilder,
    private val userRepository: ModuleContext,
    private val courseUtil: CourseUtil,
    private val courseLookup: CourseLookup,
    private val courseCatalog: CourseCatalog
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that ExperimentViewModel can be assigned to is accepted, including ViewModel
        // itself; every other class reaches the throw below.
        return if (modelClass.isAssignableFrom(ExperimentViewModel::class.java)) {
            ExperimentViewModel(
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
