/*
 * Holds the log tag used when the mood-tracker migration listener reports errors.
 */
package components.dashboard.utils

import com.dorrino.b2b.utils.LogHelper

class IsMoodTrackerMigrationPendingUseCase {
    val logTag = LogHelper.makeLogTag("isMTMPendingUseCase")
}
