package app.network.callbacks

import com.dorrino.b2b.components.login.model.OrgComponentVisibilityOption
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import app.uimodel.BannerType
import app.uimodel.CardType
import app.uimodel.TopBannerCardData
import com.dorrino.b2b.persistence.SubscriptionPersistence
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

    /**
     * Decides which cards the dashboard shows, in on-screen order, and refills [items] with the
     * top banners the carousel starts from (banners marked not fetched are filled in later by the
     * view model: community groups, organisation links, subscription data).
     */
    fun setupV3DashboardViews(): ArrayList<CardType> {
        items.clear()
        val providerAssigned = hasTherapist()
        val communitiesVisible = isCommunitiesVisible()

        // Organisation banner for organisation users in India; its link comes with the deep link.
        if (notPatient && indianUser) {
            items.add(TopBannerCardData(BannerType.B2B_ORG))
        }
        // Care banner while no provider is assigned and care is offered in the user's country.
        if (!providerAssigned && teleAllowed) {
            items.add(TopBannerCardData(BannerType.INTERNATIONAL_BANNER))
        }
        if (communitiesVisible) {
            items.add(TopBannerCardData(BannerType.INTERNATIONAL_COMMUNITY_BANNER_1))
        }
        // A subscription on hold gets its banner; the dashboard fills or removes it once the hold
        // dialog state is known.
        if (SubscriptionPersistence.getSubscriptionState() == "SUBSCRIPTION_ON_HOLD") {
            items.add(TopBannerCardData(BannerType.SUBSCRIPTION))
        }

        val cards = ArrayList<CardType>()
        if (items.isNotEmpty()) cards.add(CardType.TOP_SCROLL_BANNER)
        if (providerAssigned) {
            cards.add(CardType.PROVIDER_ASSIGNED)
        } else if (teleAllowed || cfTeleEnabled) {
            // The position holder keeps the slot the assigned-provider card takes once a provider
            // is matched; the matching card shows while matching runs.
            cards.add(CardType.PROVIDER_ASSIGNED_POSITION_HOLDER)
            cards.add(CardType.MATCHING_PROVIDER)
            cards.add(CardType.PROVIDER_ENTRY_POINT_EXPERIMENT)
        }
        if (courseUtil.currentCourse != null) {
            cards.add(CardType.SUGGESTED_ACTIVITY)
        }
        cards.add(CardType.SHORTCUT)
        cards.add(CardType.CAMPAIGN_DB_EXPERIMENT)
        cards.add(CardType.MOOD_TRACKER)
        cards.add(CardType.GOALS_REVAMP_CARD)
        cards.add(CardType.JOURNAL)
        cards.add(CardType.LIBRARY_CARD)
        // The community card itself hides for users whose organisation turns communities off.
        if (userAdult || communitiesVisible) {
            cards.add(CardType.COMMUNITY_ENTRY_POINT)
        }
        cards.add(CardType.RECENT_ACTIVITIES)
        cards.add(CardType.ALLIE_CARD)
        cards.add(CardType.SURVEY_CARD)
        cards.add(CardType.FEEDBACK_CARD)
        cards.add(CardType.APP_REVIEW_CARD)
        cards.add(CardType.NAVBAR)
        return cards
    }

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
