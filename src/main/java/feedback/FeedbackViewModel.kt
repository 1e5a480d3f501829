package feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The dashboard's feedback card: [feedbackLiveData] carries the string ids of the messages the card
 * shows as a toast (its observer is DispatchingCallback kind 4). The feedback popups themselves
 * (FeedbackTriggerManager's eventFlow) are shown by the dashboard's InitViewModelCollector.
 */
class FeedbackViewModel : ViewModel() {

    private val feedback = MutableLiveData<Int>()
    val feedbackLiveData: LiveData<Int> = feedback
}
