/*
 * Once the course API init finishes, whatever its success flag, this starts the asset checks for
 * the given view model with no slug, on a new IO-dispatched coroutine.
 */
package com.dorrino.b2b.components.dashboard.experiment.viewmodel

import app.dashboard.savedItems.CheckForOtherAssetsCoroutine
import com.dorrino.b2b.utils.CourseApiUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TorleLorInitCallback(
    private val viewModel: NotV4DashboardViewModel
) : CourseApiUtil.TorleLorApiInitUtilInterface {

    override fun torleLorApiInitComplete(success: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            CheckForOtherAssetsCoroutine(null, viewModel).startChecks()
        }
    }
}
