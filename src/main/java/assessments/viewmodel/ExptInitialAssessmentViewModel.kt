/*
 * Holds the mutable state of an initial assessment flow, shared with QuestionMapLambda, which
 * fills questionMap and posts the same map through questionMapLiveData.
 */
package assessments.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import assessments.data.UiState
import com.dorrino.b2b.components.assessments.model.AssessmentQuestion
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.model.AssessmentResponseAll
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import java.util.EnumMap

class ExptInitialAssessmentViewModel : ViewModel() {
    var questionIndex = 0
    var isSubmitted = false
    var isFinished = false

    var response: AssessmentResponseAll? = null

    val logTag = LogHelper.makeLogTag("ExptInitialAssessmentViewModel")

    /**
     * Lazy: UiState is built only when value is first read, as QuestionMapLambda does.
     */
    val uiState = lazy { UiState() }

    var courseName = ""

    /**
     * Replaced wholesale by QuestionMapLambda rather than edited in place.
     */
    var questionMap: EnumMap<AssessmentType, MutableList<AssessmentQuestion>> = EnumMap(AssessmentType::class.java)

    /**
     * Read once, when the view model is constructed.
     */
    val isTeleAllowed = LocationPersistence.allowTeleForCurrentCountry()

    val dataLazy = lazy { CourseUtil() }

    val questionMapLiveData: MutableLiveData<EnumMap<AssessmentType, MutableList<AssessmentQuestion>>> = MutableLiveData()

    val isLoadingLiveData = MutableLiveData<Boolean>()
}
