/*
 * Decides the outcome of a remove-partner request for LinkedAccountRepository.removePartner from a
 * raw JSON reply. A 2xx reply with a body resumes Success with DENIED when
 * data.has_upcoming_couple_session is true, and with SUCCESS otherwise. A 2xx reply without a
 * body, or a non-2xx status, resumes Error with the localized generic headline. Transport failures
 * resume Error with the throwable.
 */
package app.profile.repository

import android.content.Context
import com.google.gson.JsonElement
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccountPartnerRemoveResponse
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume

class RemovePartnerCallback(
    private val continuation: CancellableContinuation<Result<LinkedAccountPartnerRemoveResponse?>>,
    private val context: Context
) : CustomRetrofitCallback<JsonElement> {
    override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {
        if (continuation.isActive) {
            if (response.raw().isSuccessful) {
                // The flag is read with safe calls and compared to true, so a missing data object,
                // a missing key or a null body all count as no upcoming session; {"data":{}} gives
                // SUCCESS.
                val body = response.body()
                // Removal is denied while the response flags an upcoming couple session
                val hasUpcomingCoupleSession = body?.asJsonObject?.getAsJsonObject("data")
                    ?.get("has_upcoming_couple_session")?.asBoolean == true
                if (body != null) {
                    if (hasUpcomingCoupleSession) {
                        continuation.resume(Result.Success(LinkedAccountPartnerRemoveResponse.DENIED))
                    } else {
                        continuation.resume(Result.Success(LinkedAccountPartnerRemoveResponse.SUCCESS))
                    }
                } else {
                    continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
                }
            } else {
                continuation.resume(Result.Error(Exception(context.getString(R.string.somethingWentWrongHeadline))))
            }
        }
    }

    override fun onFailure(call: Call<JsonElement>, throwable: Throwable) {
        if (continuation.isActive) {
            continuation.resume(Result.Error(throwable))
        }
    }
}
