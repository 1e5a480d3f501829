/*
 * Loads feedback data and publishes it through feedbackState, from a job on viewModelScope that
 * the caller does not wait for.
 */
package app.tele.providers

import androidx.lifecycle.viewModelScope
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlinx.coroutines.launch

private suspend fun TeleEntryPointVariantGViewModel.fetchFeedBack() {
    viewModelScope.launch {
        try {
            repository.getFeedbackData()?.let { response->
                if(response?.provider?.id!=null) {
                    feedbackState.value = response
                }else{
                    feedbackState.value = null
                }

            }?:run {
                feedbackState.value = null
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }
}
