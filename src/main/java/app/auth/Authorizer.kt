package app.auth

import android.content.Context
import core.model.SdkInstance

/**
 * The device authorization of an SDK instance's API calls. The token is given by the marketing
 * backend, which this build does not have, so there is no token; requests that
 * need one fail with a 401 (AuthorizationInterceptor).
 */
class Authorizer(val context: Context, val sdkInstance: SdkInstance) {
    private val lock = Any()
    private var token: String? = null

    /** False once authorization has failed in this session; requests are then not sent. */
    @Volatile
    var isAuthorizerActive: Boolean = true

    fun getAuthToken(): String? = synchronized(lock) { token }

    /**
     * A token to retry with after [oldToken] was refused: the current one when it was renewed
     * meanwhile, else null.
     */
    fun reauthorize(oldToken: String?): String? = synchronized(lock) {
        val current = token
        if (current != null && current != oldToken) current else null
    }
}
