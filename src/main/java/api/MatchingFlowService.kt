package api

import com.dorrino.b2b.components.onboarding.model.MatchingFlowModel
import com.dorrino.b2b.components.onboarding.model.MatchingResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The therapist search of the onboarding matching flow; the caller gives the full URL. */
interface MatchingFlowService {
    @POST
    fun searchTherapists(@Url url: String, @Body payload: MatchingFlowModel): Call<MatchingResponse>
}
