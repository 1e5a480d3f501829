package coreutils

import android.content.Context
import app.core3.InstanceRegistry
import core.model.SdkInstance

/** Checks of the messaging SDK's state for one instance, as its modules ask them before they start. */
object CoreUtils {

    /** Whether the SDK is enabled for [sdkInstance]: the saved feature status of its repository. */
    @JvmStatic
    fun isSdkEnabled(sdkInstance: SdkInstance, context: Context): Boolean =
        InstanceRegistry.getRepository(sdkInstance, context).isEnabled()

    /** Whether the app is enabled for the instance in its remote config ("a_s"). */
    @JvmStatic
    fun isModuleEnabled(sdkInstance: SdkInstance, context: Context): Boolean =
        sdkInstance.remoteConfig.isAppEnabled
}
