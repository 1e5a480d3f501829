/*
 * Works as a no-argument factory whose result is chosen by kind. It can return fresh LiveData
 * holders, new utility and repository instances, route serializers, the persistence instance, or
 * an HTTP logging interceptor. Kind 2 instead checks whether any care provider is assigned to the
 * session. Kinds outside 0 to 15 fall through to LaterDialogFragment.l0().
 */
package app.callbacks3

import androidx.lifecycle.MutableLiveData
import app.journal.UtilityServiceFactory
import app.profile.repository.LinkedAccountRepository
import app.dashboard.savedItems.FeedbackSubmitter
import com.moengage.pushbase.internal.fragments.LaterDialogFragment
import com.dorrino.b2b.components.login.model.ScreenLaunchedFrom
import com.dorrino.b2b.persistence.NpsPersistence
import com.dorrino.b2b.utils.ChipUtils
import com.dorrino.b2b.utils.CourseApiUtil
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.SessionManager
import okhttp3.logging.HttpLoggingInterceptor
import course.LibraryRoute
import profile.revamp.navigation.ProfileRevampRoutes
import tracker.repository.TrackerRevampRepository

class DependencyProvider(private val kind: Int) : () -> Any? {
    /**
     * The secondary constructor ignores its argument and fixes kind to 15, so invoke returns Unit.
     */
    constructor(target: UtilityServiceFactory) : this(15)

    override fun invoke(): Any? {
        // z starts false and is changed only in kind 2; the other branches ignore it.
        var z = false
        return when (kind) {
            0 -> MutableLiveData<Any>()
            1 -> Unit
            2 -> {
                val myTherapistPhone =
                    SessionManager.getInstance().getStringValue("myTherapist")
                val myCoupleTherapistPhone =
                    SessionManager.getInstance().getStringValue("my_couple_therapist")
                val myPsychiatristPhone =
                    SessionManager.getInstance().getStringValue("mypsychiatrist")

                // Both the literal text "null" and an empty string count as unassigned. For
                // example, a therapist value of "null" plus a psychiatrist value of "555" still
                // yields true.
                val noMyTherapist =
                    myTherapistPhone == "null" || myTherapistPhone == ""
                val noMyCoupleTherapist =
                    myCoupleTherapistPhone == "null" || myCoupleTherapistPhone == ""
                val noMyPsychiatrist =
                    myPsychiatristPhone == "null" || myPsychiatristPhone == ""
                // True when at least one of them is assigned
                if (!noMyTherapist || !noMyCoupleTherapist || !noMyPsychiatrist) {
                    z = true
                }
                z
            }
            3 -> MutableLiveData<Any>()
            4 -> CourseApiUtil()
            // The serializer of a route object (the plugin-generated object serializer).
            5 -> LibraryRoute.LibraryAllCollections.serializer()
            6 -> TrackerRevampRepository()
            7 -> FeedbackSubmitter()
            8 -> CourseUtil()
            9 -> NpsPersistence.instance()
            10 -> ChipUtils()
            11 -> ProfileRevampRoutes.PersonalDetailsScreen.serializer()
            12 -> ScreenLaunchedFrom.serializer()
            // At BODY level the interceptor logs the headers and bodies of both requests and
            // responses.
            13 -> HttpLoggingInterceptor().apply {
                this.level = HttpLoggingInterceptor.Level.BODY
            }
            14 -> LinkedAccountRepository()
            15 -> Unit
            else -> LaterDialogFragment.l0()
        }
    }
}
