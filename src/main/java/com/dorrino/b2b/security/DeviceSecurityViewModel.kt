package com.dorrino.b2b.security

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Runs the device security check once, off the main thread, and publishes its single result
 * through [securityCheckResult]; a late collector still receives it.
 */
class DeviceSecurityViewModel(application: Application) : AndroidViewModel(application) {

    val securityCheckResult = MutableSharedFlow<SecurityCheckResult>(replay = 1)

    init {
        viewModelScope.launch(Dispatchers.IO) { performSecurityCheck(this@DeviceSecurityViewModel) }
    }

    /** Why a device is blocked; passed to SecurityBlockerActivity as the "reason" extra. */
    enum class SecurityReason : Serializable {
        EMULATOR_DEVICE,
        ROOTED_DEVICE,
        DOMAIN_CERTIFICATE_EXPIRED,
    }

    sealed class SecurityCheckResult {
        object Safe : SecurityCheckResult()

        data class Threat(val reason: SecurityReason) : SecurityCheckResult()
    }

    companion object {
        /**
         * Reads a system property through android.os.SystemProperties; null when the property
         * cannot be read.
         */
        @JvmStatic
        fun getSystemProperty(name: String): String? =
            try {
                Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java)
                    .invoke(null, name) as String?
            } catch (e: Exception) {
                null
            }
    }
}
