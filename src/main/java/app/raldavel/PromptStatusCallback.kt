/*
 * Turns a provider-switch status response into a pair of accepted and rejected states for a
 * suspended coroutine. Only the first item is read, and its action fills one side of the pair:
 * approved fills the accepted side and rejected fills the rejected side. Any other action, an
 * empty list or an unsuccessful response yields a pair of two nulls. A transport failure resumes
 * with null itself, so callers can tell a failure from no decision.
 */
package app.raldavel

import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.SessionManager
import providerswitch.model.ProviderSwitchAcceptedState
import providerswitch.model.ProviderSwitchRejectedState
import providerswitch.ProviderSwitchResponseModel
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PromptStatusCallback(
    private val continuation: Continuation<Pair<ProviderSwitchAcceptedState?, ProviderSwitchRejectedState?>?>,
) : CustomRetrofitCallback<ProviderSwitchResponseModel> {

    override fun onResponse(
        call: Call<ProviderSwitchResponseModel>,
        response: Response<ProviderSwitchResponseModel>,
    ) {
        super.onResponse(call, response)

        var rejectedState: ProviderSwitchRejectedState? = null
        var acceptedState: ProviderSwitchAcceptedState? = null

        val excludedStates = "patient"
        // True unless the stored user type is exactly patient, and the same value is passed into
        // either state.
        val excludedParent = !(SessionManager.getInstance().getStringValue("userType") == excludedStates)

        // Only the first item of the response decides the accepted or rejected state
        response.body()?.items?.let { itemList ->
            itemList.firstOrNull()?.let { itemModel ->
                val providerType = if (itemModel.metadata?.providerType == "therapist") {
                    "therapy"
                } else if (itemModel.metadata?.providerType == "couple_therapist") {
                    "couples"
                } else {
                    "psychiatry"
                }

                // providerType above maps therapist to therapy, couple_therapist to couples, and
                // anything else, a missing value included, to psychiatry. A rejection also carries
                // its reason and the old provider, with empty strings for missing text.
                if (itemModel.metadata?.action == "rejected") {
                    rejectedState = ProviderSwitchRejectedState(
                        itemModel.id,
                        itemModel.metadata.rejectionMetadata?.rejectionReason ?: "",
                        itemModel.oldProvider?.name ?: "",
                        itemModel.oldProvider?.uuid ?: "",
                        providerType,
                        excludedParent
                    )
                } else if (itemModel.metadata?.action == "approved") {
                    // The two Boolean arguments mark any therapist kind and the couple therapist
                    // kind alone, and a missing experience year becomes 0.
                    acceptedState = ProviderSwitchAcceptedState(
                        itemModel.id,
                        itemModel.provider?.name ?: "",
                        "https:${itemModel.provider?.image.toString()}",
                        itemModel.providerExperience?.year ?: 0,
                        itemModel.metadata.providerType in arrayOf("therapist", "couple_therapist"),
                        itemModel.metadata.providerType == "couple_therapist",
                        itemModel.provider?.uuid ?: "",
                        providerType,
                        excludedParent
                    )
                }
            }
        }
        continuation.resume(Pair(acceptedState, rejectedState))
    }

    override fun onFailure(call: Call<ProviderSwitchResponseModel>, t: Throwable) {
        continuation.resume(null)
    }
}
