// Stand-in for a Firebase SDK's rollouts registry (Remote Config rollouts internals, not served by
// the registry): keeps the subscriber that wants the rollouts state and, once the rollouts
// provider arrives through a deferred component, the provider it is registered with.
package rollouts

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import rollouts.api.RolloutsProvider

class RolloutsRegistry(@JvmField val subscriber: RolloutsStateSubscriber) {

    lateinit var rolloutsProvider: RolloutsProvider

    /** True once the provider was handed over. */
    @Volatile
    var isProviderAvailable: Boolean = false
        private set

    fun notifyProviderAvailable() {
        isProviderAvailable = true
    }
}
