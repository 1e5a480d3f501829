/*
 * Connects the dashboard container view model's event flows to the dashboard activity's UI and
 * navigation. The collect method runs inside repeatOnLifecycle at STARTED and launches one child
 * coroutine per flow. All collectors start when the activity reaches STARTED, are cancelled when
 * it drops below STARTED, and restart on the next start. Each collector calls members of the
 * activity to toggle the drawer, show a sheet, switch tabs, gate goals on the dashboard state, or
 * build an Intent for a NavigationTarget and launch it through launchForResult. The activity's
 * binding and sub-view-models are nullable and read null-safely, so when one is missing the event
 * does nothing.
 */
package app.dashboard.listeners

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dashboard.viewmodel.V3ContainerViewModel
import com.dorrino.b2b.components.dashboard.v3Dashboard.activity.V3DashboardActivityNew
import app.journal.ui.CallbackAdapter
import app.uimodel.DashboardEventType
import app.uimodel.DashboardTabType
import app.uimodel.NavigationData
import app.uimodel.NavigationTarget
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TorleLorActivity
import com.dorrino.b2b.activity.SurveyActivity
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.components.community.activity.CommunitiesPwaActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.CommunityOnBoardingWelcomeActivity
import com.dorrino.b2b.components.goals.revamp.activity.AddNewGoalParentActivity
import com.dorrino.b2b.components.lock.activity.SecurityPinActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.profile.experiment.activities.EvveTecActivityNew
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity
import com.dorrino.b2b.components.dravoVia.activity.DravoViaDashboardActivity
import com.dorrino.b2b.components.teleEntryPoint.activity.ProviderVideoActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import components.dashboard.customremoval.RemovalStatus as RemovalState
import com.dorrino.b2b.utils.Extensions.toast
import com.dorrino.b2b.widgets.QuicksandTextView
import kotlinx.coroutines.launch
import monetization.MonetizationPrefs
import routing.EntryRouter

/**
 * Keeps only the activity and view model it was given and holds no state of its own.
 */
class ViewModelCollector(
    private val activity: V3DashboardActivityNew,
    private val viewModel: V3ContainerViewModel
) {
    /**
     * Suspends until the activity is destroyed, because repeatOnLifecycle returns only then. Call
     * it once, from a coroutine scoped to the activity.
     */
    suspend fun collect() {
        activity.repeatOnLifecycle(
            state = Lifecycle.State.STARTED
        ) {
            // Each flow gets its own launch because collect does not return while its flow is
            // active. Collecting the flows one after another in a single block would leave every
            // flow after the first unobserved.
            launch {
                // When true, the drawer opens from the start edge, which is left in left-to-right
                // layouts. When false, every open drawer closes. If binding or contentBinding is
                // null, the event is dropped.
                viewModel.sideNavEvents.collect { shouldOpen ->
                    activity.binding?.contentBinding?.let { drawer ->
                        if (shouldOpen) {
                            drawer.openDrawer(GravityCompat.START)
                        }
                        else {
                            drawer.closeDrawers()
                        }
                    }
                }
            }

            launch {
                // The emitted value is ignored, and every emission shows the bottom sheet.
                viewModel.libraryActionEvents.collect {
                    activity.showBottomSheet()
                }
            }

            launch {
                // Each emission is destructured into a request code and a result value, which the
                // activity turns into a destination.
                viewModel.resultEvents.collect { (requestCode, resultValue) ->
                    activity.navigateToDestination(requestCode, resultValue)
                }
            }

            launch {
                // Route data goes into both the insights and prompt view models before the tab
                // switch, so the explore screen opened afterwards can read it. If either view
                // model is null, it is skipped.
                viewModel.routeModelEvents.collect { data ->
                    activity.insightsViewModel?.let { it.routeModel = data }
                    activity.promptViewModel?.let { it.routeModel = data }

                    // currentTab is set before renderTabs so that the tabs are drawn with EXPLORE
                    // as the current one. openLibraryExplore is then called with false.
                    activity.currentTab = DashboardTabType.EXPLORE
                    activity.renderTabs(activity.tabItems)
                    activity.openLibraryExplore(false)
                }
            }

            launch {
                viewModel.goalsEvents.collect {
                    // Goals open only when dashboardState is IDLE or COMPLETED. A null
                    // mainViewModel yields a null state, which matches neither, so that case falls
                    // through to the toast.
                    if (arrayOf(RemovalState.IDLE, RemovalState.COMPLETED).contains(activity.mainViewModel?.dashboardState)) {
                        val navData = NavigationData(
                            NavigationTarget.NAV_GOALS, bundleOf(
                                "source" to "dashboard", "entry_point_click" to "dashboard"
                            ), DashboardEventType.GOALS_LAUNCHER
                        )
                        activity.mainViewModel?.handleDashboardAction(navData)
                    }
                    else {
                        // A STARTED state shows the first message, and every other state,
                        // including null, shows the second. Both appear as a long toast.
                        activity.toast(
                            activity.getString(
                                if (activity.mainViewModel?.dashboardState == RemovalState.STARTED) R.string.goals_fetching_start_goals
                                else R.string.some_goals_fetching_start_goals
                            ), Toast.LENGTH_LONG
                        )
                    }
                }
            }

            launch {
                viewModel.composeVisibilityEvents.collect { shouldShow ->
                    activity.setComposeVisible(shouldShow)
                }
            }

            launch {
                // Each emission asks the banner view model to reload the goals status, and the
                // emitted value itself is unused.
                viewModel.loadingEvents.collect {
                    activity.bannerViewModel?.loadGoalsStatus()
                }
            }

            launch {
                // Routing switches on navigationIntentType. The event's bundle, when present, is
                // added as extras to whichever intent is launched.
                viewModel.navFragmentEvents.collect {
                    when (it.navigationIntentType) {
                        // Makes contentView visible and logs out with options whose show_login
                        // flag is true. Each callback value is passed to a CallbackAdapter built
                        // for the activity, and the dashboard then finishes.
                        NavigationTarget.NAV_LOGIN -> {
                            activity.binding?.navigationBinding?.contentView?.visibility = View.VISIBLE
                            val opts = Bundle().apply { putBoolean("show_login", true) }
                            activity.logoutUtilLazy.value.logoutWithCallback(activity, opts, false) { CallbackAdapter(activity, 6)(it) }
                            activity.finish()
                        }

                        // The start intent is resolved by EntryRouter for this activity and
                        // launched with the event's launcher type. The dashboard then finishes,
                        // unlike in the legacy branch below.
                        NavigationTarget.NAV_ENTRY_ROUTER -> {
                            val intent = EntryRouter.resolveStartIntent(activity)
                            it.bundle?.let(intent::putExtras)
                            activity.launchForResult(
                                it.startActivityForResultLauncherType,
                                intent
                            )
                            activity.finish()
                        }

                        NavigationTarget.NAV_LEGACY_ENTRY_ROUTER -> {
                            // Uses the intent carried by the event itself. If navigationIntent is
                            // null, nothing is launched, and in every case the dashboard stays
                            // open.
                            it.navigationIntent?.let { legacyIntent ->
                                it.bundle?.let(legacyIntent::putExtras)
                                activity.launchForResult(
                                    it.startActivityForResultLauncherType,
                                    legacyIntent
                                )
                            }
                        }

                        else -> {
                            activity.getDeepLinkRouter()
                            // Maps each remaining target to one activity class.
                            // NAV_OPEN_HIDDEN_FEATURES and any target not listed here produce
                            // null, so nothing is launched for them.
                            val nextIntent: Intent? = when (it.navigationIntentType) {
                                NavigationTarget.NAV_ENGAGEMENT -> {
                                    // The campaign_active preference reads as false when it has
                                    // never been set.
                                    if (MonetizationPrefs.preferences.getBoolean("campaign_active",
                                            false
                                        )
                                    ) Intent(activity, MonetizationActivity::class.java)
                                    else Intent(activity, MonetizationActivity::class.java)
                                }

                                NavigationTarget.NAV_PROFILE_ACTIVITY -> Intent(
                                    activity,
                                    ProfileRevampActivity::class.java
                                )

                                NavigationTarget.NAV_COMMUNITY -> Intent(
                                    activity,
                                    CommunitiesPwaActivity::class.java
                                )

                                NavigationTarget.NAV_TELECOMMUNICATION -> Intent(
                                    activity,
                                    TelecommunicationsPWAActivity::class.java
                                )

                                NavigationTarget.NAV_PREPAID_SUBS -> Intent(
                                    activity,
                                    DravoViaDashboardActivity::class.java
                                )

                                NavigationTarget.NAV_JOIN_COMMUNITY_ACTIVITY -> Intent(
                                    activity,
                                    CommunityOnBoardingWelcomeActivity::class.java
                                )

                                NavigationTarget.NAV_CORPORATE_ADMIN -> Intent(
                                    activity,
                                    SurveyActivity::class.java
                                )

                                NavigationTarget.NAV_GOALS -> Intent(
                                    activity,
                                    AddNewGoalParentActivity::class.java
                                )

                                NavigationTarget.NAV_MINI_COURSE -> Intent(
                                    activity,
                                    TorleLorActivity::class.java
                                )

                                NavigationTarget.NAV_WEBVIEW -> Intent(
                                    activity,
                                    WebviewActivity::class.java
                                )

                                NavigationTarget.NAV_EXPERIMENT_PROFILE_ACTIVITY -> Intent(
                                    activity, EvveTecActivityNew::class.java
                                )

                                NavigationTarget.NAV_TELE_WAITING_ROOM -> Intent(
                                    activity, ProviderVideoActivity::class.java
                                )

                                NavigationTarget.NAV_SECURITY_PIN -> Intent(
                                    activity,
                                    SecurityPinActivity::class.java
                                )

                                NavigationTarget.NAV_OPEN_HIDDEN_FEATURES -> null

                                else -> null
                            }

                            // Only a non-null intent receives the extras and is launched with the
                            // event's launcher type, and the dashboard stays open afterwards.
                            nextIntent?.also { x ->
                                it.bundle?.let(x::putExtras)
                                activity.launchForResult(it.startActivityForResultLauncherType, x)
                            }
                        }
                    }
                }
            }

            launch {
                // When true, the notification view inside the My Goals menu item's action view is
                // shown. When false, it is set to GONE so it takes no space. A null anywhere along
                // the chain from binding to that view drops the update.
                viewModel.loadingFlow.collect {
                    activity.binding?.navigationView?.menu?.findItem(R.id.nav_myGoals)?.actionView?.findViewById<QuicksandTextView>(R.id.intercom_notification)?.visibility =
                        if (it) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
