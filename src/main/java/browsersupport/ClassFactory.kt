package browsersupport

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/** Tells whether the device has a browser that can open links in a Custom Tab. */
class ClassFactory {
    fun isCustomTabSupported(context: Context): Boolean =
        CustomTabsClient.getPackageName(context, emptyList()) != null
}
