/*
 * Produces a value on each invoke according to kind: route serializers, empty LiveData holders,
 * helper objects, a configured Retrofit instance and a time zone lookup. Kinds 0 to 15 each have
 * their own branch, and every other value, negatives included, falls to the last branch. Kind 13
 * reads the JSON parser and the HTTP client builder from ServiceLocator, so both must be
 * resolvable when it runs. The file-level suppression lets this code reach the internal
 * ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.journal.routes

import com.google.gson.Gson
import androidx.lifecycle.MutableLiveData
import com.moengage.pushbase.internal.fragments.TimePickerFragment
import com.dorrino.b2b.components.login.model.LoginSignupRevampRoute
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.CourseApiUtil
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.NotificationPermissionBottomSheet
import dashboard.RevampTemperatureManager
import app.di.ServiceLocator
import kotlinx.serialization.internal.ObjectSerializer
import course.LibraryRoute
import app.lockcode.NavRoute as SecurityPinRoutes
import app.login.ApiConstants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import profile.revamp.navigation.ProfileRevampRoutes
import tracker.TrackerRevampManager

// Initializer that creates the value selected by [kind].
class ComponentFactory(val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        // The name passed here must equal JournalListingRoute's @SerialName so that this
        // serializer and the annotated object encode alike; the object itself is written as an
        // empty structure.
        0 -> ObjectSerializer(
            "com.dorrino.b2b.components.journal.compose.navGraph.routes.JournalListing",
            JournalListingRoute,
            emptyArray()
        )
        1 -> Gson()
        // Kinds 2, 4 and 7 each return a separate empty holder, so no state is shared between
        // calls.
        2 -> MutableLiveData<Any?>()
        3 -> CourseUtil()
        4 -> MutableLiveData<Any?>()
        5 -> ObjectSerializer(
            "com.dorrino.b2b.components.libraryExperiment.composeRefactor.model.LibraryRoute.LibraryAllTopPicks",
            LibraryRoute.LibraryAllTopPicks,
            emptyArray()
        )
        6 -> RevampTemperatureManager()
        7 -> MutableLiveData<Any?>()
        8 -> CourseApiUtil.createDefault()
        9 -> NotificationPermissionBottomSheet.createDefault()
        10 -> ObjectSerializer(
            "com.dorrino.b2b.components.lock.navGraph.SecurityPinRoutes.Pin",
            SecurityPinRoutes.Pin,
            emptyArray()
        )
        11 -> ObjectSerializer(
            "com.dorrino.b2b.components.profileRevamp.compose.navigationComponent.ProfileRevampRoutes.UpdateAddressScreen",
            ProfileRevampRoutes.UpdateAddressScreen,
            emptyArray()
        )
        12 -> LoginSignupRevampRoute.CreateAmahaAccountScreen.serializer()
        13 -> {
            // Service builder backed by the shared JSON converter and the pinned HTTP client
            val retrofitBuilder = Retrofit.Builder()
            // Every call passes its full URL; the base is the service's root.
            retrofitBuilder.baseUrl(ApiConstants.NEW_BASE_URL)
            val parser = ServiceLocator.jsonParser.value
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(parser))
            val clientBuilder = ServiceLocator.okHttpClientBuilder.value
            // A new client is built from the shared builder on each call, so it reflects whatever
            // that builder holds at that moment.
            retrofitBuilder.client(clientBuilder.build())
            // Retrofit's build throws if no base URL was set, which is why baseUrl has to be
            // called first.
            retrofitBuilder.build()
        }
        14 -> LocationPersistence.getCurrentTimeZone()
        15 -> TrackerRevampManager()
        else -> TimePickerFragment.l0()
    }
}
