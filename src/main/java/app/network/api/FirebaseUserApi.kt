/*
 * One GET call that sends firebaseUid as the user query parameter to the given URL and returns the
 * reply as a JsonObject.
 */
package app.network.api

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface FirebaseUserApi {
    @GET
    fun getFirebaseUser(
        @Url url: String,
        @Query("user") firebaseUid: String,
    ): Call<JsonObject>
}
