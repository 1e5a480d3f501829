/*
 * Checks whether any installed browser can serve Custom Tabs. It lists every activity that handles
 * an https view intent, then asks each one's package for a Custom Tabs connection service.
 */
package device

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsService

/**
 * Device capability checks.
 */
class DeviceUtils {

    /** True when an installed browser offers Custom Tabs. */
    fun isCustomTabSupported(context: Context): Boolean {
        val packageManager = context.packageManager
        // MATCH_ALL lists every handler, not only the default one, so a capable browser that is
        // not the default still makes the result true.
        val browsers = packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), PackageManager.MATCH_ALL)
        return browsers.any { info ->
            val service = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(info.activityInfo.packageName)
            // Stops at the first package that resolves the service. An empty list gives false.
            packageManager.resolveService(service, 0) != null
        }
    }
}
