package app.dispatch

import common.ValueFactory
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * The first step of [IntegrityTokenProvider.getToken]: sends the challenge [request] through the
 * provider's request helper and answers with the nonce (the "challenge" of the response) that the
 * integrity token request is then built with.
 */
class TokenRequestCallable(
    private val provider: IntegrityTokenProvider,
    private val request: ValueFactory,
) : Callable<NonceResponse> {
    override fun call(): NonceResponse {
        val response = provider.requestHelper.generatePlayIntegrityChallenge(
            request.toJsonString().toByteArray(Charsets.UTF_8),
            provider.state,
        )
        return NonceResponse(JSONObject(response).getString("challenge"))
    }
}
