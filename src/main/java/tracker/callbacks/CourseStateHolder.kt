package tracker.callbacks

import androidx.lifecycle.MutableLiveData
import com.dorrino.b2b.model.RaldaNixModel

/**
 * Holder of the learning hub list that RaldaNixLoadCallback fills: the tag it logs under and the
 * live data it posts the merged, sorted items to.
 */
interface CourseStateHolder {
    val tag: String
    val liveData: MutableLiveData<ArrayList<RaldaNixModel>>
}
