// Stands in for Airbridge's public AirbridgeLogLevel (co.ab180.airbridge, not served by the
// registry): each level with the android.util.Log priority it logs at.
package co.ab180.airbridge

import android.util.Log

enum class AirbridgeLogLevel(val androidLogLevel: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARNING(Log.WARN),
    ERROR(Log.ERROR),
    FAULT(Log.ASSERT)
}
