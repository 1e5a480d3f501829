/*
 * Holds process-wide networking objects and other values, each built lazily on its first read: a
 * logging interceptor, an OkHttp builder, Gson and two Retrofit clients. The get, getService and
 * createService methods all create service interfaces from retrofitClient. AuthInterceptor copies
 * the session's headers onto each outgoing request. If the access-token header is absent or blank
 * and the URL contains none of the listed addresses, it returns a synthetic 401 response without
 * touching the network. Otherwise the request proceeds, with one more attempt after a logged
 * exception.
 */
package app.di

import app.callbacks2.CourseLazyInitializer
import app.callbacks3.DependencyProvider
import app.zenlemex.DateHelperProvider
import app.journal.JournalScreen
import app.journal.routes.ComponentFactory
import app.journal.routes.InitializerLambda
import app.journal.routes.ServiceFactory
import app.library.adapter.ObjectProvider
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource

object ServiceLocator {
    val logTag = lazy { LogHelper.makeLogTag(ServiceLocator::class.java) }
    val lazyModuleB = lazy { JournalScreen.JournalThoughtSummaryScreen.serializer() }
    /**
     * The provider's result is cast with as, so a value of another type throws ClassCastException
     * on the first read of value; the lazy then stays uninitialized, and the next read runs the
     * provider again.
     */
    val httpLoggingInterceptor = lazy { DependencyProvider(13).invoke() as HttpLoggingInterceptor }
    val okHttpClientBuilder = lazy { ServiceFactory(12).invoke() as OkHttpClient.Builder }
    /** The JSON converter the Retrofit client below is built with (see [jsonParser]). */
    val lazyModuleE = lazy { Gson() }
    val retrofitClient = lazy { ComponentFactory(13).invoke() as Retrofit }
    /**
     * The initializer object itself is passed as the lazy's function and runs once, on the first
     * read of value.
     */
    val lazyModuleG = lazy(CourseLazyInitializer(20))
    /** A Retrofit client on the shared builder with the session interceptor and the app's HTTP cache. */
    val cachedRetrofitClient = lazy { ObjectProvider(11).invoke() as Retrofit }
    val lazyModuleI = lazy { DateHelperProvider().provide }

    /**
     * Reading retrofitClient.value here builds that client on the first call; cachedRetrofitClient
     * is not used by this path.
     */
    fun <T> get(clazz: Class<T>): T = retrofitClient.value.create(clazz)

    fun <T> getService(clazz: Class<T>): T = get(clazz)

    fun <T> createService(clazz: Class<T>): T = get(clazz)

    /** The JSON converter the API client parses with. */
    val jsonParser = lazyModuleE

    /** The shared JSON converter itself (the value of [jsonParser]). */
    val gson: Gson get() = jsonParser.value

    /** Adds the session's headers to every API request. */
    val headerInterceptor = lazy { AuthInterceptor() }

    /** The session-header interceptor itself (the value of [headerInterceptor]). */
    val interceptor: Interceptor get() = headerInterceptor.value

    /**
     * Keeps no state and reads the session's headers afresh on every call, so header changes take
     * effect on the next request.
     */
    class AuthInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val headers: HashMap<String, String> = SessionManager.getInstance().fetchHeaders()
            val authorizedUrl = chain.request().url.toString()
            val requestBuilder = chain.request().newBuilder()

            // Uses addHeader, so a header the request already carries keeps its old value
            // alongside the new one; entries whose value is null are skipped.
            headers.keys.forEach { key -> headers[key]?.let { requestBuilder.addHeader(key, it) } }

            //check if headers are empty, log them out if they are and buffer response with error code 401
            if (headers["access-token"].isNullOrBlank()) {
                // Matched by substring, so the entry ending in authenticate/ also lets through
                // sign_in, password and any other path under it, and whatever follows
                // sign_in?email= does not matter.
                val whitelistedUrls = arrayListOf(
                    "https://api.service.example/v1/customers/authenticate/sign_in",
                    "https://api.service.example/v1/customers/authenticate/",
                    "https://api.service.example/users/saml/sign_in?email=",
                    "https://api.service.example/v1/consent",
                    "https://ipinfo.io/json",
                    "https://api.service.example/v1/org/org-offering",
                    "https://api.service.example/v1/deeplinkinit",
                    "https://api.service.example/v1/customers/authenticate/password",
                    "https://api.service.example/v1/app_visibility_v2",
                    "https://api.service.example/v1/obsolete",
                    "https://api.service.example/v1/customers/organisations_integration",
                    "https://api.service.example/v1/get_otp",
                    "https://api.service.example/omniauth/google_oauth2/callback",
                    "https://api.service.example/v1/oauth/facebook/callback",
                    "https://api.service.example/v1/verification_status",
                    "https://api.service.example/v1/verify_otp",
                    "https://api.service.example/v1/send_email_otp_via_mobile",
                    "https://api.service.example/v1/send_email_otp",
                    "https://api.service.example/v1/verify_original_email_otp",
                    "https://api.service.example/v1/send_mobile_otp_via_email",
                    "https://api.service.example/v1/account_exists",
                    "https://api.service.example/v1/sso_domain_exists",
                    "https://api.service.example/saml/auth/sign_in_v2",
                    "https://api.service.example/v1/omniauth/facebook/callback_v2",
                    "https://assets.service.example/country_codes/country-codes.json",
                    "https://api.service.example/v1/send_whatsapp_otp",
                    "https://api.service.example/v1/customers/ip_info_tracker/ip_verification"
                )

                if (!whitelistedUrls.any { authorizedUrl.contains(it) }) {
                    val buffer = Buffer()
                    // The synthetic body holds this text and is served straight from the buffer,
                    // so it can be read only once; contentLength reports whatever is left unread.
                    val errorResponseMessage = "Forced kickout ${chain.request().url}"
                    buffer.writeString(errorResponseMessage, Charsets.UTF_8)
                    return Response.Builder().body(
                        object : ResponseBody() {
                            override fun contentType(): MediaType? = null

                            override fun contentLength(): Long = buffer.size

                            override fun source(): BufferedSource = buffer
                        }
                    )
                        .request(chain.request())
                        .protocol(Protocol.HTTP_2)
                        .code(401)
                        .message("headers empty ${chain.request().url}")
                        .build()
                }
            }

            // If the first proceed throws, the error is logged with the URL and the same request
            // is sent again; an exception from that second attempt reaches the caller.
            return try {
                chain.proceed(requestBuilder.build())
            } catch (e: Exception) {
                LogHelper.e(logTag.value, chain.request().url.toString(), e)
                chain.proceed(requestBuilder.build())
            }
        }
    }
}
