package coursecontent

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorrino.b2b.model.Course

/**
 * The content of the course the dashboard shows. [loadCourse] reads it; with useCache a course
 * already loaded under the same name is kept.
 */
class CourseContentViewModel(application: Application, private val repository: CourseContentRepository) : AndroidViewModel(application) {

    val course = MutableLiveData<Course?>()
    private var loadedName: String? = null

    fun loadCourse(courseName: String?, useCache: Boolean) {
        if (useCache && loadedName != null && loadedName == courseName && course.value != null) return
        loadedName = courseName
        course.value = repository.getCourse(courseName)
    }
}
