// Stand-in for the rollouts provider interface of Firebase Remote Config's interop (not served by
// the registry): what a rollouts-state subscriber is registered with.
package rollouts.api

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

interface RolloutsProvider {
    fun register(subscriber: RolloutsStateSubscriber)
}
