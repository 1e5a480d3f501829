package app.network.callbacks

import com.dorrino.b2b.components.login.model.OrgComponentVisibilityOption
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import app.uimodel.TopBannerCardData
import org.json.JSONObject

class DashboardRepository{

    @JvmField val logTag = LogHelper.makeLogTag("V3DashboardUIRepository")

    @JvmField val indianUser = LocationPersistence.isIndianUser()

    @JvmField val teleAllowed = LocationPersistence.allowTeleForCurrentCountry()

    @JvmField val notPatient = !SessionManager.getInstance().getStringValue("userType").equals("patient")

    /**
     * Flag defaults to true when unset, so any cf-user counts as enabled unless the flag is stored
     * false.
     */
    @JvmField var cfTeleEnabled = SessionManager.getInstance().rolesSet().contains("cf-user") && ApplicationPersistence.getInstance()
        .getBooleanValue("disable_cf_tele", true)

    @JvmField val courseUtil = CourseUtil()

    @JvmField val userAdult = ApplicationPersistence.getInstance().getBooleanValue("is_user_adult", true)

    @JvmField val items = ArrayList<TopBannerCardData>()

    companion object {

        @JvmStatic
        fun hasTherapist(): Boolean {
            val therapist = SessionManager.getInstance().getStringValue("myTherapist")
            val psychiatrist = SessionManager.getInstance().getStringValue("mypsychiatrist")
            val coupleTherapist = SessionManager.getInstance().getStringValue("my_couple_therapist")
            // True if any of the three stored ids is neither empty nor the literal text "null".
            return !(therapist == "null" || therapist == "") || !(psychiatrist == "null" || psychiatrist == "") || !(coupleTherapist == "null" || coupleTherapist == "")
        }

        @JvmStatic
        fun isCommunitiesVisible(): Boolean {
            if (SessionManager.getInstance().getStringValue("userType") == "patient")
                // Patients see communities only when adult; the flag defaults to true when absent.
                return ApplicationPersistence.getInstance().getBooleanValue("is_user_adult", true)
            else {
                val componentVisibility = SessionManager.getInstance().getStringValue("component_visibility")
                if (!componentVisibility.isBlank()) {
                    try {
                        val js = JSONObject(componentVisibility)
                        val communitiesVisibilityKey = OrgComponentVisibilityOption.COMMUNITIES.label
                        // Other users see communities only when the visibility JSON holds the key
                        // explicitly; blank, malformed or keyless data gives false.
                        if (js.has(communitiesVisibilityKey)) return js.getBoolean(communitiesVisibilityKey)
                    } catch (e: Exception) {
                        LogHelper.e(e)
                    }
                }
                return false
            }
        }
    }
}
