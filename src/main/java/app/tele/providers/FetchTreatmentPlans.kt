/*
 * Loads the treatment plan into treatmentPlanResponse and suspends the caller until the launched
 * job resumes it with true for a result or false for null.
 */
package app.tele.providers

import androidx.lifecycle.viewModelScope
import app.tele.providers.TeleEntryPointVariantGViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

private suspend fun TeleEntryPointVariantGViewModel.fetchTreatmentPlans() {
    suspendCancellableCoroutine<Boolean> { continuation ->
        viewModelScope.launch {
            val result = repository.getTreatmentPlan()
            if (result != null) {
                // The field is assigned only on success, so a null result leaves any earlier plan
                // in place.
                treatmentPlanResponse = result
                continuation.resume(true)
            } else {
                continuation.resume(false)
            }
        }
    }
}
