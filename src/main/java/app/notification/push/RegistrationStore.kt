package app.notification.push

import com.moengage.core.internal.model.SdkInstance as u_2
import android.content.Context
import app.core3.f_2

/**
 * Expects a kind 0 holder, with a Context in first and a u_2 in second, or the casts fail.
 */
internal class RegistrationStore(val deps: ComponentHolder) {

    fun saveRegistrationId(registrationId: String?) {
        val context = deps.first as Context
        val sdkInstance = deps.second as u_2
        val repository = f_2.i(sdkInstance, context).b
        // Writes go under the repository's lock object.
        synchronized(repository.d) {
            repository.b.a.putString("registration_id", registrationId)
        }
    }

}
