/*
 * Turns the callback-based app-token request into a suspend call that returns body.data.token, or
 * null. The request comes from the AuthApi in ServiceLocator and is enqueued, and each callback
 * resumes the continuation once. Null covers a network failure as well as a missing body, data or
 * token.
 */
package com.dorrino.b2b.utils

import app.network.api.AuthApi
import com.dorrino.b2b.model.AppTokenResponseModel
import app.di.ServiceLocator
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FetchAppTokenUseCase {
    suspend operator fun invoke(): String? = suspendCoroutine { continuation ->
        val callAppToken = ServiceLocator.get(AuthApi::class.java).postAppToken("https://api.wellbeing.example/v1/auth_token/generate_token")
        callAppToken.enqueue(object : CustomRetrofitCallback<AppTokenResponseModel> {
            override fun onResponse(call: Call<AppTokenResponseModel>, response: Response<AppTokenResponseModel>) {
                super.onResponse(call, response)
                continuation.resume(response.body()?.data?.token)
            }

            override fun onFailure(call: Call<AppTokenResponseModel>, t: Throwable) {
                continuation.resume(null)
            }
        })
    }
}
