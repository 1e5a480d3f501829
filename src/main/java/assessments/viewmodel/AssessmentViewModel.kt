package assessments.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorrino.b2b.components.assessments.model.AssessmentQuestion
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.model.AssessmentResponseAll
import com.dorrino.b2b.utils.LogHelper
import java.util.EnumMap

/**
 * The assessments of the user's course: the questions of each section ([questions], set by the
 * flow that builds them) and, after [fetchAssessmentData], the responses stored on the course,
 * the latest of them as [latestResponse].
 */
class AssessmentViewModel(
    val repository: AssessmentRepository,
    val context: Context
) : ViewModel() {

    val logTag: String = LogHelper.makeLogTag("AssessmentViewModel")

    /** The questions of each section, in section order. */
    var questions: EnumMap<AssessmentType, MutableList<AssessmentQuestion>> = EnumMap(AssessmentType::class.java)

    private val _assessments = MutableLiveData<List<AssessmentResponseAll>>()
    val assessments: LiveData<List<AssessmentResponseAll>> get() = _assessments

    private val _latestResponse = MutableLiveData<AssessmentResponseAll?>()
    val latestResponse: LiveData<AssessmentResponseAll?> get() = _latestResponse

    /** Reads the responses stored on the course [courseName] (the current course when null). */
    suspend fun fetchAssessmentData(courseName: String? = null) {
        try {
            val list = repository.getAssessments(courseName)
            _assessments.postValue(list)
            _latestResponse.postValue(list.lastOrNull())
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Total number of questions over all sections. */
    val totalQuestionCount: Int
        get() = questions.values.sumOf { it.size }
}
