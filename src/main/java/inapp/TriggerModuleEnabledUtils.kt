package inapp

import android.content.Context
import core.model.SdkInstance

/** Whether the trigger evaluator may work for the in-app module of an SDK instance. */
object TriggerModuleEnabledUtils {
    /** Only while in-apps are enabled for the instance (remote config and saved feature status). */
    fun isModuleEnabled(sdkInstance: SdkInstance, context: Context): Boolean =
        InAppManager.getRepository(sdkInstance, context).isInAppEnabled()
}
