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

    /** Name of the user attribute that identifies the user (their e-mail here). */
    const val UNIQUE_ID = "USER_ATTRIBUTE_UNIQUE_ID"

    /**
     * Sets the user's unique id of [sdkInstance]'s app: it is kept as the [UNIQUE_ID] attribute,
     * which triggers read like any other attribute.
     */
    @JvmStatic
    fun setUniqueId(context: Context, uniqueId: String, sdkInstance: core.model.SdkInstance) {
        sdkInstance.logger.log { "Core_UserAttributeHandler setUniqueId() : $uniqueId" }
        setUserAttribute(context, UNIQUE_ID, uniqueId)
    }

    /**
     * Changes the unique id of the user already known to [sdkInstance]'s app to [alias] (the
     * user's new e-mail); a blank alias is not a valid unique id and is left out.
     */
    @JvmStatic
    fun setAlias(context: Context, alias: String, sdkInstance: core.model.SdkInstance) {
        if (alias.isBlank()) {
            sdkInstance.logger.log(2) { "Core_UserAttributeHandler setAlias() : Not a valid unique id. Tracked Value: $alias" }
            return
        }
        sdkInstance.logger.log { "Core_UserAttributeHandler setAlias() : $alias" }
        setUserAttribute(context, UNIQUE_ID, alias)
    }
}
