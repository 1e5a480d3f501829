/*
 * Describes one navigation request: a required target plus an optional bundle, result-launcher
 * event type and prepared intent, each null by default.
 */
package app.uimodel

import android.content.Intent
import android.os.Bundle

data class NavigationData(
    val navigationIntentType: NavigationTarget,
    val bundle: Bundle? = null,
    val startActivityForResultLauncherType: DashboardEventType? = null,
    val navigationIntent: Intent? = null,
)
