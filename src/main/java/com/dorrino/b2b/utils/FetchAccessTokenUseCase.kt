/*
 * Turns the callback-based access-token request into a suspend call, so a coroutine caller gets
 * the serialToken string or null. The Retrofit call comes from the AuthApi in ServiceLocator and
 * is enqueued, and each callback resumes the continuation once. Null stands both for a failed
 * request and for a response without a body or token.
 */
package com.dorrino.b2b.utils

import app.network.api.AuthApi
import com.dorrino.b2b.model.AccessTokenResponseModel
import app.di.ServiceLocator
import retrofit2.Call
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FetchAccessTokenUseCase {
    suspend operator fun invoke(): String? = suspendCoroutine { continuation ->
        val callAccessToken = ServiceLocator.get(AuthApi::class.java).getAccessToken("https://api.wellbeing.example/v1/giveaccesstoken")
        callAccessToken.enqueue(object : CustomRetrofitCallback<AccessTokenResponseModel> {
            override fun onResponse(call: Call<AccessTokenResponseModel>, response: Response<AccessTokenResponseModel>) {
                super.onResponse(call, response)
                continuation.resume(response.body()?.serialToken)
            }

            override fun onFailure(call: Call<AccessTokenResponseModel>, t: Throwable) {
                continuation.resume(null)
            }
        })
    }
}
