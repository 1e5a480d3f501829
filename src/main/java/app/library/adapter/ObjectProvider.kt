// ObjectSerializer is internal to kotlinx.serialization.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.library.adapter

import app.di.ServiceLocator
import app.login2.LogoutUtil
import app.network.api.AuthApi
import app.profile.repository.ProfileRepository
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import profile.revamp.navigation.ProfileRevampRoutes
import com.dorrino.b2b.persistence.SessionManagerMigrator
import com.dorrino.b2b.utils.CourseUtil
import components.dashboard.utils.DashboardLibraryUtils
import kotlinx.serialization.internal.ObjectSerializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tracker.repository.TrackerRevampRepository

/**
 * A function object that returns one value chosen by selector. The constructor cases build a new
 * object on each call, while 7 returns SessionManagerMigrator.getInstance().
 */
internal class ObjectProvider(private val selector: Int) : () -> Any {
    override fun invoke(): Any {
        // Any selector outside 0 to 12, including negative ones, falls through to the AuthApi from
        // ServiceLocator.
        return when (selector) {
            0 -> CourseUtil()
            1 -> GoalBundleFactory()
            // Selectors 2 and 3 yield Unit, not a service.
            2 -> Unit
            3 -> Unit
            4 -> TrackerRevampRepository()
            5 -> ProfileRepository()
            6 -> DashboardLibraryUtils()
            7 -> SessionManagerMigrator.getInstance()
            // Serializer for the UpdateNameScreen object, with an explicit serial name and no
            // class annotations.
            8 -> ObjectSerializer(
                "com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.UpdateNameScreen",
                ProfileRevampRoutes.UpdateNameScreen,
                emptyArray()
            )
            9 -> LogoutUtil()
            10 -> LoginSignupRevampRoute.EnterEmailNumberScreen.serializer()
            11 -> {
                // Builds a Retrofit instance that parses with the locator's Gson. Its client comes
                // from the locator's OkHttp builder, with the locator's interceptor and the
                // application's HTTP cache added.
                val retrofitBuilder = Retrofit.Builder()
                retrofitBuilder.baseUrl("https://api.example/")
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create(ServiceLocator.gson))
                val clientBuilder = ServiceLocator.okHttpClientBuilder.value
                clientBuilder.addInterceptor(ServiceLocator.interceptor)
                clientBuilder.cache(MyApplication.getInstance().httpCache)
                retrofitBuilder.client(clientBuilder.build())
                retrofitBuilder.build()
            }
            // Same as selector 5: a new ProfileRepository.
            12 -> ProfileRepository()
            else -> ServiceLocator.get<AuthApi>(
                AuthApi::class.java
            )
        }
    }
}
