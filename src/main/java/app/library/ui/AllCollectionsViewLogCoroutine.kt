/*
 * Records one analytics event, with no parameters, each time this suspend block is launched in a
 * coroutine scope.
 */
package app.library.ui

import app.analytics.AnalyticsHelper
import kotlinx.coroutines.CoroutineScope

class AllCollectionsViewLogCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsHelper.logEvent("lib_collect_list_view_load", null)
    }
}
