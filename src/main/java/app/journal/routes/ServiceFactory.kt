/*
 * Produces a value on each invoke according to kind: route serializers, empty LiveData holders,
 * repositories and helpers, API instances from ServiceLocator, and a configured OkHttp client
 * builder. Kinds 0 to 15 each have their own branch, and any other value goes to the last branch.
 * Kind 12 returns the builder itself rather than a built client, so callers can add settings
 * before building. Its interceptor chain depends on Constants.LOG_NETWORK at the time of the call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journal.routes

import androidx.lifecycle.MutableLiveData
import app.network.api.AuthApi
import app.network.api.OtpApi
import com.moengage.pushbase.internal.fragments.LaterDialogFragment
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.utils.Constants
import com.dorrino.b2b.utils.TorleLorUtils
import course.CourseUserDetailsHelper
import dashboard.RevampTemperatureManager
import app.di.ServiceLocator
import insights.InsightsCardContent
import kotlinx.serialization.internal.ObjectSerializer
import course.LibraryRoute
import app.login.LoginSignupRevampRepository
import network.NetworkLogInterceptor
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import profile.revamp.navigation.ProfileRevampRoutes
import tracker.repository.TrackerRevampRepository
import java.util.concurrent.TimeUnit

// Initializer that creates the value selected by [kind].
class ServiceFactory(val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        // This name must equal JournalEntryRoute's @SerialName so that the serializer and the
        // annotated object encode alike.
        0 -> ObjectSerializer(
            "com.dorrino.b2b.components.journal.compose.navGraph.routes.JournalEntry",
            JournalEntryRoute,
            emptyArray()
        )
        1 -> MutableLiveData<Any?>()
        2 -> MutableLiveData<Any?>()
        3 -> RevampTemperatureManager()
        4 -> ObjectSerializer(
            "com.dorrino.b2b.components.libraryExperiment.composeRefactor.model.LibraryRoute.LibraryAllResources",
            LibraryRoute.LibraryAllResources,
            emptyArray()
        )
        5 -> LoginSignupRevampRepository()
        // The cast throws ClassCastException if ServiceLocator returns an object of another type;
        // kind 13 behaves the same way for OtpApi.
        6 -> ServiceLocator.get(AuthApi::class.java) as AuthApi
        7 -> CourseUserDetailsHelper()
        8 -> TorleLorUtils()
        9 -> RevampTemperatureManager()
        10 -> ObjectSerializer(
            "com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.ProfileResetPasswordScreen",
            ProfileRevampRoutes.ProfileResetPasswordScreen,
            emptyArray()
        )
        11 -> LoginSignupRevampRoute.B2BActivationCreateAccountScreen.serializer()
        12 -> {
            // The flag is read once per call, so changing it later does not alter a builder that
            // was already returned.
            val network = Constants.LOG_NETWORK
            // Declared without a value; each branch assigns it exactly once before it is used.
            val builder: OkHttpClient.Builder

            // Pinned client; request logging interceptors are only added when network logging is on
            if (network) {
                builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // Every timeout is 0, which OkHttp reads as no timeout.
                builder.connectTimeout(0, unit)
                // Both pins are registered for the API host, as in the security check's client.
                val pinner = CertificatePinner.Builder()
                    .add(
                        "api.app.example",
                        "sha256/LYD/t9IzlYLpBJgXpw/d4aFOUj4TY3E25i1gl37fGWY=",
                        "sha256/pPTXFYQ/xqFbn301KYGdcw5+3Ndh34Bk2AefFRwd2xU="
                    )
                    .build()
                builder.certificatePinner(pinner)
                builder.readTimeout(0, unit)
                builder.writeTimeout(0, unit)
                // With retries off, a failed connection reaches the caller instead of being
                // retried on another route.
                builder.retryOnConnectionFailure(false)
                // No response cache is attached, so every request goes to the network.
                builder.cache(null)
                // Application interceptors run in the order they are added, so the header
                // interceptor changes the request before the two loggers see it.
                builder.addInterceptor(ServiceLocator.headerInterceptor.value)
                builder.addInterceptor(ServiceLocator.httpLoggingInterceptor.value)
                builder.addInterceptor(NetworkLogInterceptor())
            } else {
                // Same settings as the logging branch, only without the two logging interceptors.
                builder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(0, unit)
                val pinner = CertificatePinner.Builder()
                    .add(
                        "api.app.example",
                        "sha256/LYD/t9IzlYLpBJgXpw/d4aFOUj4TY3E25i1gl37fGWY=",
                        "sha256/pPTXFYQ/xqFbn301KYGdcw5+3Ndh34Bk2AefFRwd2xU="
                    )
                    .build()
                builder.certificatePinner(pinner)
                builder.readTimeout(0, unit)
                builder.writeTimeout(0, unit)
                builder.retryOnConnectionFailure(false)
                builder.cache(null)
                builder.addInterceptor(ServiceLocator.headerInterceptor.value)
            }
            // It is added last in both branches, so it runs after the header interceptor and any
            // logging interceptors, and what those saw does not include its changes to the
            // request.
            builder.addInterceptor(backend.BackendUrl)
            builder
        }
        13 -> ServiceLocator.get(OtpApi::class.java) as OtpApi
        14 -> TrackerRevampRepository()
        15 -> InsightsCardContent()
        else -> LaterDialogFragment.k0()
    }
}
