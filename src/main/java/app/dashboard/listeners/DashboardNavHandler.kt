/*
 * Turns view-model output into dashboard navigation. Kind 0 takes a single-use event holding an
 * event type and an Intent and launches it through the activity's result launcher. Any other kind
 * treats the argument as a selected bottom tab. A tab either navigates inside the activity, sends
 * a NavigationData request to the main view model, launches an activity for a result, or shows a
 * dialog. The activity's currentTab and lastTab fields are the state that stops Home and Explore
 * from reloading when they are reselected.
 */
package app.dashboard.listeners

import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.analytics.AnalyticsHelper
import app.uimodel.DashboardEventType
import app.uimodel.DashboardTabType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.BotPwaActivity
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle

internal class DashboardNavHandler(val activity: V3DashboardActivityNew, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {

                // When getContentIfNotHandled returns null, nothing is launched.
                val data = p1 as SingleUseEvent<Pair<DashboardEventType, Intent>>
                data.getContentIfNotHandled()?.let {
                    activity.launchForResult(it.first, it.second)
                }
                return Unit
            }
            else -> {

                // Any argument that is not a DashboardTabType throws ClassCastException here.
                val tab = p1 as DashboardTabType
                // Reselecting the current Home or Explore tab does nothing
                if (tab == DashboardTabType.HOME || tab == DashboardTabType.EXPLORE) {
                    if (activity.currentTab == tab) return Unit

                    // Only Home and Explore write currentTab and lastTab here, and the other tabs
                    // leave both unchanged.
                    activity.currentTab = tab
                    activity.lastTab = tab
                }
                when (tab) {
                    DashboardTabType.HOME -> {
                        // Navigate to the dashboard container
                        activity.navigateToDestination(R.id.dashboardContainerFragment, null)
                    }
                    DashboardTabType.EXPLORE -> activity.openLibraryExplore(true)

                    DashboardTabType.COMMUNITY -> {
                        // Without connectivity a Community tap does nothing: no analytics and no
                        // navigation.
                        if (Utils.checkConnectivity(activity)) {
                            activity.mainViewModel?.hasPendingIntent = true

                            // group_joined is true only when roles is non-empty, and a null view
                            // model or null roles gives false. domain and course both carry the
                            // current course name.
                            val bundle = bundleOf(
                                    "variant" to "variant_b",
                                    "experiment" to "comm_acquisition",
                                    "platform" to "android_app",
                                    "domain" to FirebaseSingleton.user?.currentCourseName,
                                    "course" to FirebaseSingleton.user?.currentCourseName,
                                    "group_joined" to (activity.mainViewModel?.roles?.isNotEmpty() ?:false)
                                           )

                            // When the view model, the live data or the pair is null,
                            // onboarding_completed is left out of the bundle rather than set to
                            // false.
                            val onboardingCompleted =
                                    activity.dashboardViewModel?.communityGroupsData?.value?.first
                            if (onboardingCompleted != null) 
                                bundle.putBoolean("onboarding_completed", onboardingCompleted)

                            // Channel names are logged only when onboarding is true and roles is
                            // non-empty. For example, roles [a, b] with onboarding true adds both
                            // names, while onboarding false or null adds none.
                            if (onboardingCompleted == true && activity.mainViewModel?.roles?.isNotEmpty() == true)
                                bundle.putStringArray("channel_joined_name", activity.mainViewModel?.roles?.toTypedArray())

                            AnalyticsHelper.logEvent("dashboard_community_click", bundle)

                            // Uses the same handleDashboardAction path that DashboardEventHandler
                            // uses for single-use navigation events, keyed by the community
                            // launcher type.
                            activity.mainViewModel?.handleDashboardAction(
                                    NavigationData(
                                            navigationIntentType = NavigationTarget.NAV_COMMUNITY ,
                                            startActivityForResultLauncherType = DashboardEventType.COMMUNITY_LAUNCHER
                                                          )
                                                                         )
                        }
                    }

                    DashboardTabType.ALLIE -> {
                        val bundle = getAnalyticsBundle()
                        val myTherapist = SessionManager.getInstance().getStringValue("myTherapist")
                        // The stored value counts as a therapist only if it is not null, not empty
                        // and not the literal text "null", so a saved "null" logs false.
                        val hasMyTherapist = !myTherapist.isNullOrEmpty() && !myTherapist.equals("null")
                        bundle.putBoolean("therapist_assigned", hasMyTherapist)
                        // True only when the config value equals Boolean true, so a missing key, a
                        // null user or a string value all log false.
                        val consent = FirebaseSingleton.user?.appConfig?.get("provider_consent_given") == true
                        bundle.putBoolean("disclaimer_consent", consent)
                        bundle.putString("version", FirebaseSingleton.user?.version)
                        bundle.putString("source", "bottom_nav")
                        // Analytics fire before the access check, so blocked users are still
                        // counted as chat clicks.
                        fireAnalytics("dashboard_chat_click", bundle)
                        // When allowTele is false, a styled dialog replaces navigation, and its
                        // dismiss area only closes that dialog.
                        if (!activity.allowTele) {
                            val countryBlockDialog = UiUtils.getStyledDialog(R.layout.dialog_free_sessions_use, activity, R.style.DialogTheme)
                            countryBlockDialog.window?.attributes?.windowAnimations = R.style.DialogScaleAnimation_1
                            val message = countryBlockDialog.findViewById<TextView>(R.id.tvCountriesSupported)
                            message?.text = activity.getString(R.string.access_tele_coaching)
                            countryBlockDialog.findViewById<ConstraintLayout>(R.id.cl_dismiss).setOnClickListener(CfDialogDismissListener(countryBlockDialog, 0))
                            countryBlockDialog.show()
                        } else {
                            // When access is allowed but there is no connectivity, the tap is
                            // logged and nothing else happens.
                            if (Utils.checkConnectivity(activity))
                                activity.mainViewModel?.handleDashboardAction(
                                        NavigationData(
                                                navigationIntentType = NavigationTarget.NAV_TELE ,
                                                startActivityForResultLauncherType = DashboardEventType.TELE_LAUNCHER
                                                              )
                                                                             )
                        }
                    }

                    DashboardTabType.COPE -> {
                        val bundle = getAnalyticsBundle()
                        bundle.putString("source", "home_screen")
                        fireAnalytics("dashboard_cope_click", bundle)
                        // Cope starts BotPwaActivity through the activity's result launcher under
                        // ALLIE_LAUNCHER, without going through the main view model.
                        activity.launchForResult(DashboardEventType.ALLIE_LAUNCHER, Intent(activity, BotPwaActivity::class.java))
                    }

                    // The expert tab has no action of its own here.
                    DashboardTabType.EXPERT -> Unit
                }
                return Unit
            }
        }
    }
}
