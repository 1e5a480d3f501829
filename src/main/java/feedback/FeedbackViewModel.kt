package feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Hands the feedback popups that FeedbackTriggerManager asks for to the dashboard's feedback card:
 * each event of its flow is published on [feedbackLiveData] while the view model lives.
 */
class FeedbackViewModel : ViewModel() {

    private val feedback = MutableLiveData<FeedbackEvent>()
    val feedbackLiveData: LiveData<FeedbackEvent> = feedback

    init {
        viewModelScope.launch {
            FeedbackTriggerManager.eventFlow.collect { feedback.value = it }
        }
    }
}
