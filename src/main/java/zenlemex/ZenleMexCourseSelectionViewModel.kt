/*
 * Holds the course selection screen's state: a Compose snapshot list of symptoms, a StateFlow of
 * SymptomSelectionState, and shared flows for toasts and navigation. Helper lambdas such as
 * PopulateSymptomsLambda and ShowToastMessageLambda take this view model and write to its internal
 * fields, so the lists and flows are shared between them and the screen. Heavier helpers are held
 * as Lazy values and built on the first .value read.
 */
package zenlemex

import android.app.Application
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import app.course.CourseCatalog
import app.dashboard.AssessmentTitleResolver
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.R
import com.dorrino.b2b.model.AssessmentResponseCategory
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import app.course.CourseCatalog as CourseContentReader
import json.JsonMapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.onboarding.SymptomSelectionModel
import app.onboarding.SymptomSelectionState

class ZenleMexCourseSelectionViewModel(application: Application) : AndroidViewModel(application) {

    val logTag = LogHelper.makeLogTag("ZenleMexCourseSelectionViewModel")

    var currentDomain = "depression"

    internal val mutableSymptoms = mutableStateListOf<SymptomSelectionModel>()
    /**
     * Same list object as mutableSymptoms, so clear and addAll through it change what the screen
     * observes.
     */
    val symptoms: SnapshotStateList<SymptomSelectionModel> = mutableSymptoms

    /** The courses offered on the first step, filled once by the screen that shows them. */
    val courseItems: SnapshotStateList<SymptomSelectionModel.SymptomSelectionCourseDataModel> =
        mutableStateListOf()

    /**
     * Created on the first .value read, for example when PopulateSymptomsLambda looks up slugs.
     */
    val courseContent = lazy { CourseContentReader() }
    /** The resolver of the assessment titles (see SelectSymptomsCoroutine), also read through .value. */
    internal val courseCatalog = lazy {
        AssessmentTitleResolver
    }

    /** Reads the bundled suggested-activity plans (JSON) once the symptoms are confirmed; read through .value. */
    val jsonMapper = lazy { JsonMapper() }

    /**
     * Changed through update by PopulateSymptomsLambda and setLoading; each copy keeps the fields
     * it does not set.
     */
    internal val mutableState = MutableStateFlow(SymptomSelectionState())
    val uiState = mutableState.asStateFlow()

    val primaryResponseCategory = AssessmentResponseCategory()
    val secondaryResponseCategory = AssessmentResponseCategory()
    val tertiaryResponseCategory = AssessmentResponseCategory()

    val mutableNavigationEvents = MutableSharedFlow<Unit>()
    /**
     * Same MutableSharedFlow as mutableNavigationEvents, so readers can also emit on it.
     */
    val navigationEvents = mutableNavigationEvents

    /** The course store ConfirmSymptomsCoroutine reads courses from, through .value. */
    val dbRepository = lazy { CourseUtil.getInstance() }
    private val preferences by lazy { ApplicationPersistence.getInstance() }

    /**
     * Created with no replay, so a message emitted while nothing collects is dropped.
     */
    internal val _mutableToastEvents = MutableSharedFlow<String>()
    val toastEvents = _mutableToastEvents

    /** Sets the domain and fills the symptom list for it (see [PopulateSymptomsLambda]). */
    suspend fun populateSymptoms(domain: String) = PopulateSymptomsLambda(this, domain)()

    fun setLoading(show: Boolean) {
        mutableState.update { it.copy(showLoader = show) }
    }

    companion object {
        /**
         * Maps a domain to its colour resource; "happiness" and any unknown domain both get
         * assessmentHappiness.
         */
        fun getDomainColorRes(domain: String) = when (domain) {
            "sleep" -> {
                R.color.assessmentSleep
            }

            "depression" -> {
                R.color.assessmentDepression
            }

            "stress" -> {
                R.color.assessmentStress
            }

            "worry" -> {
                R.color.assessmentWorry
            }

            "anger" -> {
                R.color.assessmentAnger
            }

            else -> {
                R.color.assessmentHappiness
            }
        }
    }
}
