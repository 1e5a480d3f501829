/*
 * Formats the global delay and two times into one multi-line log text; the times are treated as
 * seconds and scaled by 1000L into the milliseconds Date expects, so 5 becomes 5000.
 */
package inapp

import utils.TimeUtils
import app.widget.InAppDelayState
import java.util.Date

class DelayStateLogMessage(
    val delayState: InAppDelayState
) : Function0<String> {
    override fun invoke(): String =
        "InApp_8.7.1_Utils logCurrentInAppState() : " +
            "\n Global Delay: " + delayState.globalDelay +
            "\n Last campaign show at: " + TimeUtils.formatDate(Date(delayState.lastShownTime * 1000L)) +
            "\n Current Time: " + TimeUtils.formatDate(Date(delayState.currentTime * 1000L))
}
