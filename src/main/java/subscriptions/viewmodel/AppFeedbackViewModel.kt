/*
 * Submits a feedback text on a coroutine tied to this view model's lifetime and reports the
 * outcome through LiveData: loading is true while the submission runs, then message carries a
 * one-time text and submitted holds the result.
 */
package subscriptions.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dashboard.savedItems.FeedbackSubmitter
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.launch

class AppFeedbackViewModel(application: Application) : AndroidViewModel(application) {

    private val feedbackRepository by lazy { FeedbackSubmitter() }
    val message by lazy { MutableLiveData<SingleUseEvent<String>>() }
    val loading by lazy { MutableLiveData<Boolean>() }
    val submitted by lazy { MutableLiveData<Boolean>() }

    fun submitAppFeedback( feedback: String ) {
        viewModelScope.launch {
            loading.value = true
            // The app's own package info, fetched with no flags, is sent along with the feedback,
            // and the Boolean result picks which message and flag get published.
            val result = feedbackRepository.submit( feedback, getApplication<Application>().applicationContext.packageManager.getPackageInfo( getApplication<Application>().applicationContext.packageName, 0 ))
            if ( result ) {
                message.value = SingleUseEvent( getApplication<Application>().applicationContext.getString(R.string.thanks_for_your_feedback_error))
                submitted.value = true
            } else {
                message.value = SingleUseEvent( getApplication<Application>().applicationContext.getString( R.string.something_went_wrong_try_later_error))
                submitted.value = false
            }
            // This runs after either branch, so a finished submission always leaves loading false.
            loading.value = false
        }
    }
}
