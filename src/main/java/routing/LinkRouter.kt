package routing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsHelper
import app.uimodel.DashboardEventType
import com.dorrino.b2b.components.libraryExperiment.model.LibraryRouteModel
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.utils.RoutingIntentHandler
import com.dorrino.b2b.utils.RoutingType
import dashboardmodel.CourseState

/**
 * Turns the dashboard's deep links (a link name with its extras), link types and offering flows
 * into routing requests: a screen to start for a result, or a route the dashboard carries out
 * itself. An unknown link gives an empty request, which routes nowhere.
 */
class LinkRouter {

    /** The screen a "link_type" launch opens, or null when the type opens nothing. */
    fun getLinkTypeIntent(linkType: String?, activity: Activity, intent: Intent?): Intent? = when (linkType) {
        "selling_screen_test" -> Intent(activity, MonetizationActivity::class.java)
            .putExtra("source", "deeplink")
            .putExtra("campaign_id", intent?.getStringExtra("link_id"))
        "tele" -> Intent(activity, TelecommunicationsPWAActivity::class.java)
        else -> null
    }

    /** The routing request for the deep link [link]; a routed link marks [courseState] handled. */
    fun route(
        link: String?,
        extras: Bundle?,
        courseState: CourseState,
        intent: Intent?,
        activity: Activity,
        libraryRouteModel: LibraryRouteModel?,
    ): RoutingIntentHandler {
        val handler = when (link) {
            "mood_tracker", "tracker" -> RoutingIntentHandler(routingType = RoutingType.MOOD_TRACKER_ROUTE)
            "provider", "tele" -> RoutingIntentHandler(
                intent = Intent(activity, TelecommunicationsPWAActivity::class.java).putExtras(extras ?: Bundle()),
                startActivityForResultLauncherType = DashboardEventType.TELE_LAUNCHER,
                routingType = RoutingType.PROVIDER_ROUTE,
            )
            "journal" -> RoutingIntentHandler(routingType = RoutingType.JOURNAL_ROUTE)
            "journal_entry" -> RoutingIntentHandler(routingType = RoutingType.JOURNAL_ENTRY_ROUTE)
            "community" -> RoutingIntentHandler(routingType = RoutingType.COMMUNITY_ROUTE)
            "library" -> RoutingIntentHandler(routingType = RoutingType.LIBRARY_ROUTE, libraryRouteModel = libraryRouteModel)
            "goals" -> RoutingIntentHandler(routingType = RoutingType.GOALS_ROUTE)
            "custom_goals" -> RoutingIntentHandler(routingType = RoutingType.CUSTOM_GOALS_ROUTE)
            "subscription", "monetization" -> RoutingIntentHandler(
                intent = Intent(activity, MonetizationActivity::class.java).putExtra("source", "deeplink"),
                startActivityForResultLauncherType = DashboardEventType.SELLING_SCREEN_LAUNCHER,
            )
            else -> RoutingIntentHandler()
        }
        if (handler.intent != null || handler.routingType != null) courseState.deepLinkHandled = true
        return handler
    }

    /** Logs that the dashboard was opened from a notification, with the notification's type. */
    fun handleNotification(extras: Bundle) {
        AnalyticsHelper.logEvent(
            "notification_opened",
            Bundle().apply { putString("notification_type", extras.getString("notification_type")) }
        )
    }

    /** The request for an offering flow: the professional flow opens tele, any other the plans. */
    fun routeOfferingFlow(offeringFlow: String, activity: Activity, intent: Intent?): RoutingIntentHandler =
        if (offeringFlow == "professional") {
            RoutingIntentHandler(
                intent = Intent(activity, TelecommunicationsPWAActivity::class.java),
                startActivityForResultLauncherType = DashboardEventType.TELE_LAUNCHER,
            )
        } else {
            RoutingIntentHandler(
                intent = Intent(activity, MonetizationActivity::class.java).putExtra("source", offeringFlow),
                startActivityForResultLauncherType = DashboardEventType.SELLING_SCREEN_LAUNCHER,
            )
        }
}
