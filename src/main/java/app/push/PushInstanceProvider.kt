package app.push

import android.content.Context
import core.model.SdkInstance

/** Hands out the push module's repository of each SDK instance, one per instance id. */
object PushInstanceProvider {
    private val repositories = mutableMapOf<String, Repository>()

    fun getRepository(sdkInstance: SdkInstance, context: Context): Repository = synchronized(repositories) {
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) {
            Repository(Storage(context.applicationContext ?: context, sdkInstance))
        }
    }

    /** The push module's data of one instance; [storage] is where it is kept. */
    class Repository(val storage: Storage)

    /** The push module's local storage: the instance and the context it stores with. */
    class Storage(val context: Context, val sdkInstance: SdkInstance)
}
