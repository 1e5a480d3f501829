package qh

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository2.SurveyRepository
import com.dorrino.b2b.activity.UIState
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Submits the survey form of SurveyActivity and reports it through [surveyState]: Loading, then
 * Success (carrying the shown flag passed in) or Error when the request failed.
 */
class SurveyViewModel(application: Application) : AndroidViewModel(application) {

    private val repository by lazy { SurveyRepository() }

    val surveyState = MutableLiveData<UIState>()

    fun submitFeedback(survey: JSONObject, shown: Boolean) {
        surveyState.value = UIState.Loading
        viewModelScope.launch {
            val (success, wasShown) = repository.submitSurvey(survey, shown)
            surveyState.value = if (success) UIState.Success(wasShown) else UIState.Error("Survey not sent")
        }
    }
}
