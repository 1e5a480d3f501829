/*
 * Holds the feedback dialog's state: a nullable rating LiveData that starts at null and a
 * string-keyed map, each created on first access.
 */
package app.dashboard2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.utils.LogHelper

class DashboardFeedbackViewModel : ViewModel() {

    private val logTag = LogHelper.makeLogTag("DashboardFeedBackViewModel")

    val ratingState: Lazy<MutableLiveData<Int?>> =
        lazy { MutableLiveData(null) }

    val feedbackMap = lazy { hashMapOf<String, Any>() }
}
