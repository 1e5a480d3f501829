package integrity

import app.dispatch.IntegrityTokenProvider
import app.dispatch.StateHolder
import network.RequestHelper
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * Exchanges the Play Integrity token held in [tokenHolder] for an App Check token through the
 * provider's request helper; run on the provider's blocking executor.
 */
class TokenRequest(
    private val provider: IntegrityTokenProvider,
    private val tokenHolder: StateHolder,
) : Callable<Any?> {
    override fun call(): Any? {
        val body = JSONObject().put("playIntegrityToken", tokenHolder.state as String?).toString()
        return provider.requestHelper.exchangeAttestationForAppCheckToken(
            body.toByteArray(Charsets.UTF_8),
            RequestHelper.PLAY_INTEGRITY,
            provider.state,
        )
    }
}
