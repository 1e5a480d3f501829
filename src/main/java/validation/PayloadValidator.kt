package validation

import android.os.Bundle

/**
 * Tells the messaging service's pushes from other pushes the app receives: every campaign push
 * carries its campaign id under "gcm_campaign_id".
 */
class PayloadValidator private constructor() {

    fun isMoEngagePayload(payload: Bundle): Boolean = payload.containsKey("gcm_campaign_id")

    companion object {
        @Volatile
        private var instance: PayloadValidator? = null

        @JvmStatic
        fun getInstance(): PayloadValidator =
            instance ?: synchronized(this) { instance ?: PayloadValidator().also { instance = it } }
    }
}
