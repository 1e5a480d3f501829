// Stands in for Airbridge's public entry object (co.ab180.airbridge.Airbridge, not served by the
// registry): its deep-link calls. handleDeeplink hands the link an opening intent carries to the
// callback and answers whether there was one; handleDeferredDeeplink answers true once per process
// and calls back with null, as no attribution server is asked for a deferred link here.
package co.ab180.airbridge

import android.content.Intent
import android.net.Uri
import co.ab180.airbridge.common.OnSuccess
import java.util.concurrent.atomic.AtomicBoolean

object Airbridge {

    private val deferredDeeplinkAsked = AtomicBoolean(false)

    @JvmStatic
    fun handleDeeplink(intent: Intent?, onSuccess: OnSuccess<in Uri>): Boolean {
        val uri = intent?.data ?: return false
        onSuccess.invoke(uri)
        return true
    }

    @JvmStatic
    fun handleDeferredDeeplink(onSuccess: OnSuccess<in Uri?>): Boolean {
        if (!deferredDeeplinkAsked.compareAndSet(false, true)) return false
        onSuccess.invoke(null)
        return true
    }
}
