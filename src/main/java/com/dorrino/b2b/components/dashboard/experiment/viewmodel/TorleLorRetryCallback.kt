/*
 * Handles each course API result by updating the view model's shared retry counter. On success it
 * starts asset checks for the returned slug, then asks the view model for the next request step.
 */
package com.dorrino.b2b.components.dashboard.experiment.viewmodel

import app.dashboard.savedItems.CheckForOtherAssetsCoroutine
import com.dorrino.b2b.utils.CourseApiUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TorleLorRetryCallback(
    private val viewModel: NotV4DashboardViewModel,
    private val courseSlug: String?,
    private val retryStep: Int
) : CourseApiUtil.TorleLorApiUtilInterface {

    override fun torleLorApiComplete(success: Boolean, slug: String) {
        // Failures add to the shared counter, and any success resets it to zero.
        if (!success) {
            viewModel.retryCount++
        } else {
            viewModel.retryCount = 0
            CoroutineScope(Dispatchers.IO).launch {
                CheckForOtherAssetsCoroutine(slug, viewModel).startChecks()
            }
        }

        // Stop requesting after three failures in a row
        if (viewModel.retryCount < 3) {
            // Success advances retryStep by one, while failure repeats it: three straight failures
            // at step 2 request step 2 twice more, then stop.
            viewModel.requestTorleLor(if (success) retryStep + 1 else retryStep, courseSlug)
        }
    }

    override fun miniNotificationFetchComplete(success: Boolean) {
        // Not used
    }
}
