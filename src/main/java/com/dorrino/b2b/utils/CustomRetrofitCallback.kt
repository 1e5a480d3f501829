package com.dorrino.b2b.utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The app's Retrofit callback. Implementations call super.onResponse first: it logs a response
 * that is not 2xx with its code and URL. It leaves the body and error body unread for the
 * implementation.
 */
interface CustomRetrofitCallback<T> : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (!response.isSuccessful) {
            LogHelper.e(
                LogHelper.makeLogTag("CustomRetrofitCallback"),
                "unsuccessful response " + response.code(),
                call.request().url.toString()
            )
        }
    }
}
