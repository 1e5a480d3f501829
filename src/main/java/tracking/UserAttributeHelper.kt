package tracking

import android.content.Context
import app.core2.SdkRegistry

/**
 * Sets an attribute on the marketing SDK's user (what MoEngage's MoEAnalyticsHelper.setUserAttribute
 * does): it is kept by name in SdkRegistry.userAttributes, from where trigger evaluation reads it.
 */
object UserAttributeHelper {
    @JvmStatic
    fun setUserAttribute(context: Context, name: String, value: Any) {
        SdkRegistry.userAttributes[name] = value
    }
}
