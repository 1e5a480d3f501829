/*
 * Debugger-screen helpers. They render DebuggerInfo as multi-line text, resolve the SdkInstance
 * named in a deep-link bundle, format a zone's UTC offset, and hand the info text to another app
 * through ACTION_SEND. getInstanceFromDeepLink pairs an id ending in "_DEBUG" only with a
 * test-environment instance and a plain id only with a live one, and throws on a mismatch.
 */
package sdk.debugger

import logging.Logger
import core.model.SdkInstance
import android.content.Intent
import android.os.Bundle
import app.debugger.DebuggerInfo
import com.moengage.sdk.debugger.MoEDebuggerActivity
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import app.core3.SdkInstanceManager

private const val TAG = "SDKDebugger_1.2.0_Utils "

internal val DebuggerInfo.displayString
    get() =
        """
        Status: $debuggerStatus
        Log Level: $logLevel
        Start Time: $startTime
        End Time: $endTime
        Time Zone: $timeZone
        Workspace Id: $workspaceId
        SDK Environment: $environment
        Device Id: $deviceId
        Unique Id: $uniqueId
    """.trimIndent()

@Throws(UnsupportedOperationException::class)
internal fun Bundle?.getInstanceFromDeepLink(): SdkInstance? {
    // A null bundle or a missing "appId" extra returns null after logging.
    val workspaceId = this?.getString("appId") ?: return null.also {
        Logger.log { "${TAG}getInstanceFromDeepLink() : Workspace id not present in extras." }
    }
    // A trailing "_DEBUG" marks a test-environment workspace; strip it to find the instance
    val instance = SdkInstanceManager.getInstance(
        if (workspaceId.endsWith("_DEBUG")) workspaceId.substring(0, workspaceId.indexOf("_DEBUG")) else workspaceId
    )
    if (instance == null) {
        Logger.log { "${TAG}getInstanceFromDeepLink() : Instance not found." }
        return null
    }
    val integrationDebug = workspaceId.endsWith("_DEBUG")
    val integrationTest = instance.config.isTestEnvironment
    // The suffix and the instance's environment must agree; either mismatch throws instead of
    // returning.
    if (integrationDebug && !integrationTest) {
        throw UnsupportedOperationException("Live Environment Integration cannot be verified in Debug Build")
    } else if (!integrationDebug && integrationTest) {
        throw UnsupportedOperationException("Test Environment Integration cannot be verified in Release Build")
    }
    return instance
}

internal fun formatUtcOffset(zone: TimeZone, millis: Long): String {
    // getOffset(millis) includes any daylight saving in force at that instant.
    val offsetFromGMT = zone.getOffset(millis)
    // Integer division truncates toward zero, so abs is safe to apply afterwards: −12600000 gives
    // hours 3, and −210 % 60 gives minutes 30, producing "UTC -03:30".
    val hours = abs((offsetFromGMT / 3600000).toDouble())
    val minutes = abs((offsetFromGMT / 60000 % 60).toDouble())
    val sign = if (offsetFromGMT >= 0) "+" else "-"
    return "UTC ${sign}${String.format(Locale.ENGLISH, "%02.0f:%02.0f", hours, minutes)}"
}

internal fun MoEDebuggerActivity.shareText(debuggerInfo: DebuggerInfo) {
    try {
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, debuggerInfo.subject)
            putExtra(Intent.EXTRA_TEXT, debuggerInfo.displayString)
            // resolveActivity returns null when no app handles the intent, and in that case
            // nothing is started.
            val canHandleIt = resolveActivity(packageManager) != null
            // this@shareText is needed because inside apply, this refers to the Intent.
            if (canHandleIt) this@shareText.startActivity(this)
        }
    } catch (throwable: Throwable) {
        Logger.log(1, throwable) { "${TAG}shareText(): " }
    }
}
