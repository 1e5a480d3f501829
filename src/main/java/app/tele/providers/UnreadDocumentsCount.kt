/*
 * Publishes the total unread document count into sessionCountState from a job on viewModelScope.
 */
package app.tele.providers

import androidx.lifecycle.viewModelScope
import app.tele.providers.TeleEntryPointVariantGViewModel
import kotlinx.coroutines.launch

private suspend fun TeleEntryPointVariantGViewModel.getUnreadDocumentsCount() {
    viewModelScope.launch {
        // A null response or null data leaves the state unchanged. Missing counts add as zero: 2
        // reports, null prescriptions and 3 treatment plans give 5.
        repository.getDocumentsCount()?.let { response ->
            response.data?.let { data ->
                sessionCountState.value =
                    (data.reportsCount ?: 0) + (data.prescriptionsCount
                        ?: 0) + (data.treatmentPlansCount ?: 0)
            }
        }
    }
}
