/*
 * Loads the assigned tools and keeps only the initial assessments that are not yet completed in
 * assignedToolsList, suspending the caller until the load finishes. The repository call runs on
 * the IO dispatcher inside a job launched on viewModelScope. The caller resumes with true for a
 * non-null result, and with false for a null result or an exception.
 */
package app.tele.providers

import androidx.lifecycle.viewModelScope
import app.tele.providers.TeleEntryPointVariantGViewModel
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

private suspend fun TeleEntryPointVariantGViewModel.fetchInitialAssessment() {
    suspendCancellableCoroutine<Boolean> { continuation ->
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val result = repository.getAssignedTools()
                    if (result != null) {
                        // Cleared before refilling, so tools that were completed since the last
                        // load drop out.
                        assignedToolsList.clear()
                        val vertConFiltered = result.data.filter {
                            // A completed initial_assessment is skipped, and so is an item of any
                            // other type.
                            it.type == "initial_assessment" && it.status != "completed"
                        }
                        for (item in vertConFiltered) {
                            // Items equal to one already added are skipped, so a duplicate in the
                            // response appears once.
                            if (!assignedToolsList.contains(item)) {
                                assignedToolsList.add(item)
                            }
                        }
                        continuation.resume(value = true)
                    } else {
                        continuation.resume(value = false)
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                // isActive is false if the continuation was already resumed or cancelled, so this
                // check prevents a second resume.
                continuation.takeIf { it.isActive }?.resume(value = false)
            }
        }
    }
}
