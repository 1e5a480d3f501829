/*
 * Posts an NpsSubmissionModel, serialized by the converter, to the given URL and returns the reply
 * as a JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import com.dorrino.b2b.network.model.NpsSubmissionModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface NpsApi {
    @POST
    fun submitNps(
        @Url url: String,
        @Body model: NpsSubmissionModel,
    ): Call<JsonObject>
}
