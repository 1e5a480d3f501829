/*
 * A view model that holds a repository and lazily builds a single CourseUtil the first time
 * courseUtilLazy.value is read.
 */
package assessments.viewmodel

import androidx.lifecycle.AndroidViewModel
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.utils.CourseUtil

class ActivityFetchingViewModel(val repository: ActivityFetchingViewModelRepository, application: MyApplication) : AndroidViewModel(application) {
    val courseUtilLazy = lazy { CourseUtil() }
}
