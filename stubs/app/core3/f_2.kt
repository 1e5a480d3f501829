// Stand-in for a MoEngage push-module internal class (not served) under the short name the code
// uses: the push module's per-instance provider. i(sdkInstance, context) gives one provider per
// SDK instance id; b is its repository: d the lock writes take, b.a the instance's push store,
// w() the same store.
package app.core3

import android.content.Context
import Xa.v_2
import core.model.SdkInstance

class f_2 private constructor(context: Context, instanceId: String) {

    @JvmField
    val b: Repository = Repository(
        v_2(context.applicationContext.getSharedPreferences("pushbase_$instanceId", Context.MODE_PRIVATE))
    )

    class Repository(store: v_2) {
        @JvmField
        val d = Any()

        @JvmField
        val b = Local(store)

        fun w(): v_2 = b.a
    }

    class Local(@JvmField val a: v_2)

    companion object {
        private val providers = HashMap<String, f_2>()

        @JvmStatic
        fun i(sdkInstance: SdkInstance, context: Context): f_2 {
            val instanceId = sdkInstance.instanceMeta.instanceId
            synchronized(providers) {
                return providers.getOrPut(instanceId) { f_2(context, instanceId) }
            }
        }
    }
}
