package storage

import android.content.Context
import app.security.StorageCleaner
import core.model.SdkInstance

/**
 * The checks a stored string passes on its way into and out of the SDK's local storage: the same
 * encryption [StorageCleaner] applies (encrypted when the instance's storage encryption is on,
 * unchanged otherwise).
 */
object StoredValueChecks {

    fun beforeWrite(sdkInstance: SdkInstance, context: Context, value: String?): String? =
        StorageCleaner.sanitizeWrite(sdkInstance, context, value)

    fun afterRead(sdkInstance: SdkInstance, context: Context, value: String?): String? =
        StorageCleaner.sanitizeRead(sdkInstance, context, value)
}
