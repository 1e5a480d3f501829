package app.login

import app.di.ServiceLocator
import backend.BackendUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** A Retrofit builder whose client sends the session's headers and parses JSON with Gson; the caller sets the base URL. */
class RetrofitBuilderAuth {
    val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
        .client(OkHttpClient.Builder().addInterceptor(ServiceLocator.AuthInterceptor()).addInterceptor(BackendUrl).build())
        .addConverterFactory(GsonConverterFactory.create())
}
