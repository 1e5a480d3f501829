/*
 * Holds the log tag used when the goals-migration listener reports errors.
 */
package components.dashboard.utils

import com.dorrino.b2b.utils.LogHelper

class IsGoalMigrationPendingUseCase {
    val logTag = LogHelper.makeLogTag("isGMPendingUseCase")
}
