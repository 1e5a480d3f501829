/*
 * Runs the main dashboard screen, made of a drawer, a navigation-host fragment for the tabbed
 * content, and Compose views for the bottom bar and an overlay. onCreate inflates the layout and
 * builds the view models with their observers and collectors. It then binds the nav controller,
 * sets up the drawer, runs the mood-data migration and passes the launching intent to
 * handleIntent, which onNewIntent also calls for every later intent. handleIntent and onStart turn
 * extras, data URIs and stored links into RoutingIntentHandler values through the LinkRouter, and
 * handleRouting starts the resulting screens for result while recording their launcher type. Back
 * presses, bottom-bar taps and resumes all go through selectBottomNavTab and syncBottomNavState,
 * which keep currentTab in step with the nav back stack and redraw the bottom bar.
 */
package com.dorrino.b2b.components.dashboard.v3Dashboard.activity


import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

import androidx.navigation.NavOptions
import androidx.navigation.NavBackStackEntry

import androidx.compose.ui.platform.ViewCompositionStrategy


import app.analytics.AnalyticsHelper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import app.login2.LogoutUtil
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding

import app.callbacks6.MultiCaseLambda

import banners.BannerViewModel

import bindings.DashboardActivityBinding
import bindings.DashboardContentBinding

import app.callbacks2.EventCallback
import callbacks.BannerObserver
import callbacks.CourseUtilInitializer
import app.callbacks2.CallbackDispatcher4
import app.callbacks2.DispatchingClickListener2
import callbacks.InsightsObserver
import app.callbacks2.ClickDispatcher8
import app.callbacks2.DispatchingClickListener
import callbacks.MigrationObserver
import app.dashboard.listeners.DashboardEventHandler
import app.dashboard.listeners.DashboardNavHandler
import app.callbacks2.ClickActionHandler
import callbacks.OfferingEventObserver
import app.callbacks2.ClickDispatcher9
import app.callbacks2.ViewEventHandler
import app.callbacks2.ClickDispatcher2
import app.callbacks2.SwitchClickListener2
import app.callbacks2.DispatchClickListener
import callbacks.TrackerObserver
import app.callbacks2.ClickDispatcher4

import monetization.MonetizationPrefs

import com.google.android.material.navigation.NavigationView
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.CitationActivity
import com.dorrino.b2b.activity.DeepLinkActivationActivity
import com.dorrino.b2b.activity.FAQActivity
import com.dorrino.b2b.activity.PlanExpiryInfoActivity
import com.dorrino.b2b.activity.WebviewActivity
import com.dorrino.b2b.components.assessments.activity.ExptInitialAssessmentActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.NewDashboardSavedItemsActivity
import com.dorrino.b2b.components.dashboard.experiment.activity.SuggestedActivityDetailsActivity
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.components.lock.activity.SecurityPinActivity
import com.dorrino.b2b.components.monetization.activitiy.ManageSubscriptionActivity
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.monetization.fragments.TeleVariantGSellingScreen
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.components.tracker.activity.TrackerRevampActivity
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.LocationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.InsetType
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.RoutingIntentHandler
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.QuicksandTextView

import com.google.gson.Gson

import session.SessionStore as ContentRepository

import courseinit.CourseApiUtilInitializer

import app.dashboard.course.CourseLookup as CourseRepository
import app.dashboard.savedItems.FeedbackSubmitter
import app.dashboard.course.CourseSelectionSheet as DomainSelectionSheet

import dashboardextras.FeedbackTask
import dashboardextras.HomeLoadTask
import app.dashboard2.V3ParentViewModel as HomeViewModel
import app.dashboard2.DashboardViewModelFactory as HomeViewModelFactory
import app.dashboard2.ErrorDialogFactory as MenuViewModel
import app.dashboard2.SuggestedActivityViewModel as SessionViewModel

import app.uimodel.V3NavItem as BottomNavItem
import dashboardmodel.CourseState
import app.uimodel.DashboardTabType as DashboardTab
import app.uimodel.DashboardEventType as LauncherType
import app.uimodel.NavigationData as NavigationEvent
import app.uimodel.NavigationTarget as NavigationEventType

import app.network.callbacks.DashboardRepository

import app.dashboard.listeners.DashboardCourseCallback as CourseApiCallback
import dashboardtasks.DashboardStartupTask
import app.dashboard.listeners.DashboardClickListener
import app.dashboard.listeners.DashboardMenuClickListener
import app.dashboard.listeners.ObservedResultHandler
import app.journal.ui.ActionDispatcher
import dashboardtasks.MainStateCollector
import dashboardtasks.MenuStateCollector
import dashboardtasks.OfferingEventCollector
import dashboardtasks.OfferingObserver
import dashboardtasks.OfferingStateCollector
import app.dashboard.listeners.DashboardDialogClickListener
import dashboardtasks.TrackerStateCollector

import app.dashboard.viewmodel.DashboardRepository as DashboardPreferences
import app.dashboard.viewmodel.V3ContainerViewModel as DashboardViewModel
import app.dashboard.viewmodel.DashboardViewModelFactory
import dashboardvm.NewCourseTask
import dashboardvm.OfferingViewModel
import dashboardvm.RoutingTask

import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.ViewClickHandler


import fragments.BackPressHandler

import goals.revamp.coroutines.GoalsRevampViewModelFactory
import goals.LoadGoalTask

import goalsdata.GoalsDataViewModel
import goalsdata.GoalsDataViewModelFactory
import app.goals.firestore.GoalsRepository

import goalsinit.GoalsKeysInitializer

import inapp.InAppClickListener
import inapp.InAppLifecycleListener
import com.moengage.inapp.MoEInAppHelper

import initializers.LinkRouterInitializer
import initializers.RepositoryInitializer

import insights.InsightsViewModel
import insights.InsightsViewModelFactory

import java.util.Calendar

import kotlin.jvm.internal.Ref

import launchercallbacks.GoalsObserver
import app.callbacks.DispatchCallback
import app.callbacks.CallbackDispatcher

import app.tracker.view.ActionClickListener


import app.listeners.ClickDispatcher as SupportClickDispatcher

import moodbackup.MoodBackupViewModel

import moodmigration.MigrationState
import moodmigration.MigrationStatus
import moodmigration.MigrationTask
import app.activities.MultiTrackerMigrationViewModel as MoodMigrationViewModel

import navstate.BottomNavViewModel

import offeringcallbacks.ProfessionalFlowObserver

import onboarding.DomainSelectionIntents

import prompts.PromptViewModel

import providers.AuxiliaryInitializer
import providers.SecondaryInitializer

import app.listeners2.ListenerDispatcher
import resultcallbacks.SavedItemsResultCallback

import routing.LinkRouter

import sessions.LegacyDashboardViewModelFactory
import app.providerdashboard.ProviderDashboardRepository as ProviderRepository
import app.dashboard.savedItems.InsightsContentBuilder as SessionRepository
import library.viewmodel.LibraryRepository
import sessions.SessionViewModelFactory

import app.course.CourseCatalog as SessionDataSource

import sharedstate.SharedDashboardViewModel

import tracker.TrackerViewModel
import tracker.TrackerViewModelFactory

import tracker.repository.TrackerRevampRepository as TrackerRepository
import theme.AppTheme
import support.SupportRoutingProvider
import com.dorrino.b2b.utils.SupportRoutingUtil
import com.dorrino.b2b.utils.sendCourseApiRequest

/**
 * The activity is also the drawer's item listener: setupDrawer registers this instance with the
 * NavigationView, so every drawer menu tap arrives in onNavigationItemSelected.
 */
class V3DashboardActivityNew : androidx.appcompat.app.AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tag passed to LogHelper by the catch blocks throughout this class.
     */
    val logTag: String = LogHelper.makeLogTag("V3DashboardActivityNew")
    /**
     * Set in onCreate from the fragment found in the content layout's nav host container. The
     * back-press callback and selectBottomNavTab read it, so both depend on onCreate having
     * reached that step.
     */
    lateinit var navHostFragment: NavHostFragment
    /**
     * Lateinit like navHostFragment. onResume checks isInitialized before using it. The back-press
     * callback and selectBottomNavTab use it inside try blocks, so an unset controller there is
     * logged rather than thrown.
     */
    lateinit var navController: androidx.navigation.NavController
    val repositoryLazy = lazy(RepositoryInitializer(4))
    /**
     * Rebuilt from the user's current course in handleIntent and onStart and passed to every route
     * call. Each rebuild replaces the whole object, so a deepLinkHandled flag set on the previous
     * instance is not carried over.
     */
    var courseState: CourseState = CourseState()

    val linkRouterLazy = lazy(LinkRouterInitializer(4))
    val courseApiUtilLazy = lazy(CourseApiUtilInitializer(4))

    /**
     * Null until onCreate inflates the layout. View access goes through binding?.let, so calls
     * made before inflation, or after a failed inflate, do nothing.
     */
    var binding: DashboardActivityBinding? = null
    /**
     * Created in onCreate, shown by showBottomSheet and dismissed by onDomainSelected when a new
     * domain flow starts.
     */
    var bottomSheet: DomainSelectionSheet? = null

    /**
     * This view model and the ones below are filled by initViewModels during onCreate and stay
     * null if it throws. Callers use ?. or let, so a missing instance skips its work instead of
     * failing.
     */
    var dashboardViewModel: HomeViewModel? = null
    var mainViewModel: DashboardViewModel? = null
    var bannerViewModel: BannerViewModel? = null
    var offeringViewModel: OfferingViewModel? = null
    var menuViewModel: MenuViewModel? = null
    var goalsViewModel: GoalsRevampViewModel? = null
    var insightsViewModel: InsightsViewModel? = null
    var promptViewModel: PromptViewModel? = null
    var legacyDashboardViewModel: NotV4DashboardViewModel? = null

    val auxiliaryLazy = lazy(AuxiliaryInitializer(3))
    val secondaryLazy = lazy(SecondaryInitializer(5))

    var sessionViewModel: SessionViewModel? = null

    val courseUtilLazy = lazy(CourseUtilInitializer(5))
    val goalsKeysLazy = lazy(GoalsKeysInitializer(1))

    /**
     * Read once when the activity object is constructed and kept for the life of this instance.
     */
    val allowTele = LocationPersistence.allowTeleForCurrentCountry()
    /**
     * The tab the bottom bar marks as selected. syncBottomNavState derives it from the nav
     * destination id and then redraws the bar.
     */
    var currentTab = DashboardTab.HOME
    var lastTab = DashboardTab.HOME
    /**
     * The items syncBottomNavState redraws the bottom bar with; the list starts empty.
     */
    var tabItems = arrayListOf<BottomNavItem>()

    companion object {
        const val DEFAULT_FLAG = 0

        /** Request marker the result callbacks read for this screen. */
        const val initMarker: Int = 0
    }

    /** Logs the user out (drawer and forced logouts). */
    val logoutUtilLazy: Lazy<LogoutUtil> = lazy { LogoutUtil() }

    /** Opens the support channels (e-mail, WhatsApp) from the drawer. */
    val supportRoutingUtil: Lazy<SupportRoutingUtil> = lazy(SupportRoutingProvider(7))

    /** The bottom bar items last posted, shown by [showDashboardItems]. */
    var dashboardItems: ArrayList<*>? = null

    /** The launcher type of the routed screen whose result is awaited. */
    val pendingResultTarget: LauncherType? get() = routingLauncherType

    /** Shows the posted bottom bar items. */
    fun showDashboardItems(items: ArrayList<*>) = renderTabs(ArrayList(items.filterIsInstance<BottomNavItem>()))

    /** Opens the screen [destinationId] of the bottom bar with [args]. */
    fun navigateToDestination(destinationId: Int, args: Bundle?) = selectBottomNavTab(destinationId, args)

    /** Opens the library; [fromBottomNav] logs the bottom bar click. */
    fun openLibraryExplore(fromBottomNav: Boolean) = openLibrary(fromBottomNav)

    fun setDrawerGreeting() = updateDrawerGreeting()

    fun getDeepLinkRouter(): LinkRouter = getRouter()

    /**
     * Counts how many legacy mood backups runMoodTrackerMigration has started in this activity
     * instance.
     */
    var migrationRunCount = 0

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as the Activity Result API requires. The drawer's saved-items
     * entries launch it.
     */
    val savedItemsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SavedItemsResultCallback(this, 4)
    )
    /**
     * Launched from onResume when the intent carries the onboarding origin extra.
     */
    val suggestedDetailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackDispatcher(this, 6)::onActivityResult
    )

    /**
     * When true, the next back press only hides the full-screen overlay, shows the bottom bar
     * again and clears this flag, without touching navigation.
     */
    var showingCompose = false

    /**
     * Created enabled and added to the back dispatcher in onCreate, so it takes every back press
     * in place of the default finish.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                if (showingCompose) {
                    showingCompose = false
                    binding?.let { (it.content as DashboardContentBinding).fullScreenOverlay.visibility = View.GONE }
                    binding?.let {
                        ((it.content as DashboardContentBinding).bottomNavCompose as ComposeView).visibility = View.VISIBLE
                    }
                } else {
                    // Only the first child of the nav host is asked. If it implements
                    // BackPressHandler and canGoBack() returns false, the press ends here with no
                    // navigation.
                    val fragments = navHostFragment.childFragmentManager.fragments
                    val fragment = fragments.firstOrNull() as? BackPressHandler
                    if (fragment != null && !fragment.canGoBack()) return // fragment handled it
                    // Two branches follow, chosen by whether the activity's own fragment manager
                    // has back-stack entries. Both send a press on home_fragment to
                    // explore_fragment and otherwise pop the nav stack. Only the second branch
                    // moves the task to the background when explore_fragment is showing.
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        // Destinations are read before any navigation, so these flags describe the
                        // screen that was showing when back was pressed.
                        val onHome = navController.currentBackStackEntry?.destination?.id == R.id.home_fragment
                        val onExploreParent = navController.previousBackStackEntry?.destination?.id == R.id.explore_fragment
                        if (onHome) {
                            selectBottomNavTab(R.id.explore_fragment, null)
                        } else {
                            navController.popBackStack()
                        }
                        // The bottom bar is shown again after leaving home_fragment, or after
                        // leaving a screen that sat directly above explore_fragment.
                        if (onHome || onExploreParent) setComposeVisible(true)
                        // Re-syncs the selected tab with whatever destination is now on top.
                        // Example: pressing back on a screen whose parent is explore_fragment pops
                        // to explore_fragment, which syncBottomNavState maps to HOME.
                        navController.currentBackStackEntry?.destination?.id?.let { syncBottomNavState(it) }
                    } else {
                        val onHome = navController.currentBackStackEntry?.destination?.id == R.id.home_fragment
                        val exploreMother = navController.previousBackStackEntry?.destination?.id == R.id.explore_fragment
                        val onExploreMother = navController.currentBackStackEntry?.destination?.id == R.id.explore_fragment
                        when {
                            onHome -> selectBottomNavTab(R.id.explore_fragment, null)
                            // With false, moveTaskToBack only moves the task when this activity is
                            // the task's root. It does not finish the activity, so the dashboard
                            // stays alive in the background.
                            onExploreMother -> moveTaskToBack(false)
                            else -> navController.popBackStack()
                        }
                        if (onHome || exploreMother) setComposeVisible(true)
                        navController.currentBackStackEntry?.destination?.id?.let { syncBottomNavState(it) }
                    }
                }
            } catch (e: Exception) {
                // A failure anywhere above, such as navController not yet set, is logged and that
                // back press is dropped.
                LogHelper.e(logTag, e)
            }
        }
    }

    /**
     * Shared result launcher for routed screens. launchForResult records routingLauncherType
     * before each launch, which pendingResultTarget exposes for the result callback.
     */
    val routingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ListenerDispatcher(this, 3)::onActivityResult
    )
    /**
     * Overwritten on every launchForResult call, so when launches overlap only the type of the
     * latest one remains.
     */
    var routingLauncherType: LauncherType? = null
    /**
     * Set by goalsReceiver on each broadcast. It becomes an empty string when the broadcast has no
     * pending value.
     */
    var pendingExtra: String = ""
    /**
     * Registered with LocalBroadcastManager in onCreate for the goals broadcast action and
     * unregistered in onDestroy. Only broadcasts sent inside this app process reach it.
     */
    val goalsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val extras = intent!!.extras as Bundle
            pendingExtra = extras.getString(goalsKeysLazy.value.extraPendingKey) ?: ""
            // A missing goal id becomes an empty string and is still passed to LoadGoalTask.
            val id = extras.getString(goalsKeysLazy.value.extraGoalIdKey) ?: ""
            // The load runs in the goals view model's scope on that view model's dispatcher. It
            // does nothing while goalsViewModel is null.
            goalsViewModel?.let { vm ->
                vm.viewModelScope.launch(vm.dispatcher, block = LoadGoalTask(vm, id, null))
            }
        }
    }

    /**
     * Changes only the bottom-bar ComposeView. The full-screen overlay is shown and hidden
     * separately, by the back-press callback.
     */
    internal fun setComposeVisible(visible: Boolean) {
        binding?.let {
            ((it.content as DashboardContentBinding).bottomNavCompose as ComposeView).visibility =
                if (visible) View.VISIBLE else View.GONE
        }
        ViewModelProvider(this)[BottomNavViewModel::class.java]
    }

    override fun onCreate(bundle: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate. The InsetsUtils calls further down then
        // apply the padding and status bar colour the content needs.
        enableEdgeToEdge()
        super.onCreate(bundle)
        // Every setup step is inside one try block. If one step fails, the error is logged and the
        // steps after it are skipped, including back-press registration and the goals receiver.
        try {
            binding = DashboardActivityBinding.inflate(layoutInflater)
            setContentView(binding!!.rootLayout as DrawerLayout)
            readSellingScreenCampaign()
            // View models must exist before the startup task, setupDrawer and handleIntent run:
            // setupDrawer reads offeringViewModel, and handleIntent writes to mainViewModel and
            // offeringViewModel.
            initViewModels()

            // Runs in lifecycleScope, so the startup task is cancelled when the activity is
            // destroyed.
            this.lifecycleScope.launch(block = DashboardStartupTask(this, null))

            binding?.let {
                val content = it.content as DashboardContentBinding
                // The NavHostFragment is looked up by the container's view id. If a different
                // fragment sits there, the cast throws and the outer catch logs it.
                val navHostFragment =
                    supportFragmentManager.findFragmentById((content.navHostContainer as FragmentContainerView).id) as NavHostFragment
                this@V3DashboardActivityNew.navHostFragment = navHostFragment
                navController = navHostFragment.navController
            }
            bottomSheet = DomainSelectionSheet(this)
            // Attaches a callback bound to this activity to the shared course API helper.
            // onDomainSelected later sends its requests through the same helper.
            courseApiUtilLazy.value.setCourseApiListener(CourseApiCallback(this))
            setupDrawer()
            runMoodTrackerMigration()
            // true marks the first launch; onNewIntent passes false. handleNewCourseFlag uses this
            // value when deciding whether to open the initial assessment.
            handleIntent(true, intent)
            binding?.let {
                InsetsUtils.setAndroid15Padding(
                    (it.content as DashboardContentBinding).container,
                    allInsets = true
                )
            }
            InsetsUtils.setStatusBarColor(R.color.bg_primary, this, true)
            // The toast appears only when the intent says the user just logged in and
            // is_login_toast_shown is not yet set. The flag is set after showing, which blocks
            // later toasts until something clears it.
            if (intent.hasExtra("isLoggedIn") && intent.getBooleanExtra("isLoggedIn", false)) {
                if (ApplicationPersistence.getInstance()
                        .getBooleanValue("is_login_toast_shown", false).not()
                ) {
                    Toast.makeText(this, getString(R.string.logged_in_successfully), Toast.LENGTH_SHORT).show()
                    ApplicationPersistence.getInstance().setBooleanValue("is_login_toast_shown", true)
                }
            }
            // Registered with this activity as lifecycle owner, so the dispatcher removes the
            // callback when the activity is destroyed.
            onBackPressedDispatcher.addCallback(this, backPressCallback)
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(goalsReceiver, IntentFilter(goalsKeysLazy.value.broadcastAction))
            binding?.let { b ->
                ((b.content as DashboardContentBinding).overlayCompose as ComposeView).apply {
                    // The overlay's composition is disposed when its view tree's lifecycle owner
                    // is destroyed. The view starts hidden.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    setContent {
                        AppTheme {
                            V3DashboardComposeBridge.GoalSummaryLauncher(this@V3DashboardActivityNew)
                        }
                    }
                    visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    // Backs up legacy mood entries first; otherwise migrates the V3 mood entries.
    fun runMoodTrackerMigration() {
        // The legacy backup branch runs only when mainViewModel exists and either older mood list
        // has entries. It returns early, so the V3 migration below does not start in the same
        // call.
        if (mainViewModel != null) {
            if (!FirebaseSingleton.user?.userMoodList.isNullOrEmpty() ||
                !FirebaseSingleton.user?.userMoodListV1.isNullOrEmpty()
            ) {
                val backupViewModel = ViewModelProvider(this)[MoodBackupViewModel::class.java]
                // Incremented before the backup starts, once per backup attempt.
                migrationRunCount++
                backupViewModel.startBackup()
                AnalyticsHelper.logEvent("moodtracker_data_backup_start", null)
                backupViewModel.backupState.observe(this, Observer<Any?>(MultiCaseLambda(2, this, backupViewModel)::invoke))
                return
            }
        }
        // Without a legacy backup, a non-empty V3 list starts the full migration. With no V3
        // entries at all, mainViewModel.isNavigating is cleared instead.
        if (!FirebaseSingleton.user?.userMoodListV3.isNullOrEmpty()) {
            val migrationViewModel = ViewModelProvider(this)[MoodMigrationViewModel::class.java]
            val migrationState = migrationViewModel.resultLiveData
            try {
                if (!FirebaseSingleton.user?.userMoodListV3.isNullOrEmpty()) {
                    // A migration that is already IN_PROGRESS is not started again. Example: state
                    // STAT_WRITE_FAILED from an earlier run gives skipToStatMigration = true,
                    // which is logged and passed to MigrationTask; any other state that is not
                    // running gives false.
                    if (MigrationStatus.state !in arrayOf(MigrationState.IN_PROGRESS)) {
                        val skipToStatMigration = MigrationStatus.state == MigrationState.STAT_WRITE_FAILED
                        // The state becomes IN_PROGRESS before the task is launched, so another
                        // call made meanwhile skips the start.
                        MigrationStatus.state = MigrationState.IN_PROGRESS
                        val bundle = Bundle()
                        bundle.putBoolean("skipToStatMigration", skipToStatMigration)
                        FirebaseSingleton.user?.userMoodListV3?.let { bundle.putInt("moodListSize", it.size) }
                        AnalyticsHelper.logEvent("moodtracker_migrate_fullprocess_start", bundle)
                        migrationViewModel.viewModelScope.launch(block =
                            MigrationTask(skipToStatMigration, migrationViewModel, null))
                    }
                } else {
                    MigrationStatus.state = MigrationState.COMPLETED
                    migrationState.postValue(true)
                }
            } catch (e: Exception) {
                LogHelper.e(migrationViewModel.logTag, e)
            }
            // The observer is attached whether or not a new task was launched here, so a migration
            // already in progress still reports to this activity.
            migrationState.observe(this, Observer(MigrationObserver(this, 6)))
        } else {
            mainViewModel?.isNavigating = false
        }
    }

    /**
     * Example: subscriptions are disabled and subscription_start was stored 8 days ago. The gap is
     * 691,200,000 ms, above the 604,800,000 ms week, so the expiry screen opens; at 3 days no
     * screen opens. Either way the key is then deleted and the prefs reset, so the screen opens at
     * most once per stored start.
     */
    fun checkSubscriptionExpiry() {
        // With subscriptions enabled, a missing start key triggers a reset with true, and an
        // existing key is left as is.
        if (SubscriptionPersistence.getSubscriptionEnabled()) {
            if (!ApplicationPersistence.getInstance().containsKey("subscription_start")) {
                ApplicationPersistence.getInstance().resetSubscriptionPrefs(true)
            }
        } else {
            if (ApplicationPersistence.getInstance().containsKey("subscription_start")) {
                // The week is computed with Int arithmetic. 604,800,000 fits, but a window of 25
                // days (2,160,000,000 ms) or more would exceed Int's maximum of 2,147,483,647.
                if (Calendar.getInstance().timeInMillis - ApplicationPersistence.getInstance().getLongValue(
                        "subscription_start"
                    ) > (1000 * 60 * 60 * 24 * 7)
                ) {
                    startActivity(Intent(this@V3DashboardActivityNew, PlanExpiryInfoActivity::class.java))
                }
                ApplicationPersistence.getInstance().deleteKey("subscription_start")
                ApplicationPersistence.getInstance().resetSubscriptionPrefs(false)
            }
        }
    }

    /**
     * Created on first use by its lazy initializer; every routing call in this class shares the
     * same instance.
     */
    fun getRouter(): LinkRouter = linkRouterLazy.value

    fun handleIntent(isFirstLaunch: Boolean, intent: Intent?) {
        val TAG = logTag
        try {
            // setIntent comes first because later helpers read the activity's intent property
            // rather than this parameter. These include handleNewCourseFlag, handleWidgetIntent
            // and readSellingScreenCampaign.
            this@V3DashboardActivityNew.setIntent(intent)
            var extras: Bundle? = intent?.extras
            // The professional offering flow is flagged on offeringViewModel here. The same extra
            // is routed again through routeOfferingFlow at the end of this method.
            val offeringFlow = intent?.getStringExtra("a3_var_b_offering_flow")
            if (offeringFlow == "professional") {
                offeringViewModel?.let {
                    it.professionalFlow = true
                    it.professionalFlowState.postValue(true)
                }
            }
            if (intent != null) {
                // A new-course intent marks the intro, tips and new-course flow as pending on
                // offeringViewModel. The flow flag later suppresses widget shortcuts.
                if (intent.getBooleanExtra("new_course_flag", false)) {
                    offeringViewModel?.newCourseIntroPending = true
                    offeringViewModel?.isNewCourseFlow = true
                    offeringViewModel?.newCourseTipsPending = true
                }
            }
            // courseState is rebuilt before routing, so every route call below receives the user's
            // current course.
            courseState = CourseState(course = courseUtilLazy.value.getCourseById(FirebaseSingleton.user?.currentCourse))
            // z2 is true when new_course_flag was present; handleNewCourseFlag also strips that
            // flag from the intent. In that case a resolved link-type intent is parked in
            // mainViewModel.pendingIntent instead of being started now.
            val z2 = handleNewCourseFlag(isFirstLaunch)
            val i = getRouter().getLinkTypeIntent(intent?.getStringExtra("link_type"), this@V3DashboardActivityNew, intent)
            if (i != null) {
                if (z2) {
                    mainViewModel?.pendingIntent = i
                } else {
                    // Only the telecommunications PWA screen goes through launchForResult, with
                    // TELE_LAUNCHER. Any other resolved intent is started without a result.
                    if (i.component?.className == TelecommunicationsPWAActivity::class.java.name) {
                        launchForResult(
                            LauncherType.TELE_LAUNCHER,
                            i
                        )
                    } else startActivity(i)
                }
            }
            this@V3DashboardActivityNew.readSellingScreenCampaign()
            val data = intent?.data
            // An explicit "link" extra wins over a data URI; the URI is only considered when no
            // "link" extra exists. A "torleLor" notification and a "slider_assessment" link both
            // mark the deep link as handled without routing.
            if (extras != null && extras.containsKey("link")) {
                this@V3DashboardActivityNew.courseState.deepLinkHandled = true
                if (extras.getString("notification_type") == "torleLor") {
                    this@V3DashboardActivityNew.courseState.deepLinkHandled = true
                } else if (extras.getString("link") != "slider_assessment") {
                    handleRouting(
                        getRouter().route(
                            extras.getString("link"),
                            extras,
                            this@V3DashboardActivityNew.courseState,
                            intent,
                            this@V3DashboardActivityNew,
                            null
                        )
                    )
                }
            } else if (data != null && data.toString().contains("appointment").not()) {
                // A data URI is used only when no link extra exists and its text does not contain
                // appointment. Other URIs are left unrouted here.
                courseState.deepLinkHandled = true
                LogHelper.i(TAG, "uri $data")
                // A new Bundle is created when the intent had no extras. This also makes extras
                // non-null for the notification and subscription checks below.
                if (extras == null) {
                    extras = Bundle()
                }
                // Each query parameter is copied into extras, replacing any extra with the same
                // key. Example: a URI whose last path segment is goals with query id=7 routes
                // goals with id=7 added to the extras.
                for (queryParameter in data.queryParameterNames) {
                    extras.putString(queryParameter, data.getQueryParameter(queryParameter))
                }
                handleRouting(
                    getRouter().route(
                        data.lastPathSegment,
                        extras,
                        this@V3DashboardActivityNew.courseState,
                        intent,
                        this@V3DashboardActivityNew,
                        null
                    )
                )
            }
            // vD_show_monetization opens MonetizationActivity with source vD_explore and removes
            // onboarding_flow_new_user from the intent. switch_programme is checked only when that
            // extra is absent.
            if (intent != null && intent.getBooleanExtra("vD_show_monetization", false)) {
                startActivity(
                    (if (MonetizationPrefs.preferences.getBoolean("campaign_active", false)) {
                        Intent(this@V3DashboardActivityNew, MonetizationActivity::class.java)
                    } else Intent(this@V3DashboardActivityNew, MonetizationActivity::class.java))
                        .putExtra("source", "vD_explore")
                )
                intent.removeExtra("onboarding_flow_new_user")
            } else if (intent != null && intent.getBooleanExtra("switch_programme", false)) {
                mainViewModel?.switchProgramme()
            }
            if (extras != null) {
                // A notification intent marks the deep link as handled and hands all extras to the
                // router's notification handling.
                if (extras.containsKey("notification_intent") && extras.getBoolean("notification_intent")) {
                    this@V3DashboardActivityNew.courseState.deepLinkHandled = true
                    this@V3DashboardActivityNew.getRouter().handleNotification(extras)
                }
            }
            // The expiry check runs only for a bare intent with neither extras nor a data URI.
            // Because the URI branch creates extras, any intent with data is excluded.
            if (extras == null && data == null) {
                checkSubscriptionExpiry()
            }
            // Widget shortcuts are skipped while a new-course flow is active, and also when
            // offeringViewModel is null.
            offeringViewModel?.let { offeringViewModel ->
                if (offeringViewModel.isNewCourseFlow.not()) {
                    handleWidgetIntent()
                }
            }
            if (intent != null) {
                val offeringFlow = intent.getStringExtra("a3_var_b_offering_flow")
                // Offering-flow routing runs last, after every other launch in this method.
                if (offeringFlow != null) handleRouting(getRouter().routeOfferingFlow(offeringFlow, this@V3DashboardActivityNew, intent))
            }
        } catch (e: Exception) {
            LogHelper.e(TAG, e)
        }
    }

    fun handleWidgetIntent() {
        // Each branch removes its extra after starting the tracker, so handling the same stored
        // intent again does not reopen it. If both extras are set, only the mood-tracker branch
        // runs.
        if (intent != null && intent.getBooleanExtra("open_mood_tracker_from_widget", false)) {
            this.courseState.deepLinkHandled = true
            val openMoodTracker = Intent(this, TrackerRevampActivity::class.java)
            openMoodTracker.putExtra("open_mood_tracker_from_widget", true)
            ApplicationPersistence.getInstance().setBooleanValue("mood_item_exists", false)
            startActivity(openMoodTracker)
            intent.removeExtra("open_mood_tracker_from_widget")
        } else if (intent != null && intent.getBooleanExtra("open_insights_from_widget", false)) {
            this.courseState.deepLinkHandled = true
            val openMoodInsights = Intent(this, TrackerRevampActivity::class.java)
            openMoodInsights.putExtra("openMoodLogsPage", true)
            startActivity(openMoodInsights)
            intent.removeExtra("open_insights_from_widget")
        }
    }

    fun handleNewCourseFlag(isFirstLaunch: Boolean): Boolean {
        // The flag is consumed by removing it, so a second call on the same intent returns false.
        if (intent != null && intent.getBooleanExtra("new_course_flag", false)) {
            intent.removeExtra("new_course_flag")
            val isNewUser = intent.getBooleanExtra("is_new_user", false)
            val therapist = SessionManager.getInstance().getStringValue("myTherapist")
            val coupleTherapist = SessionManager.getInstance().getStringValue("my_couple_therapist")
            val psychiatrist = SessionManager.getInstance().getStringValue("mypsychiatrist")
            // A provider counts as set when its stored value is neither the text null nor empty.
            // Example: myTherapist = "null", mypsychiatrist = "" and a non-empty
            // my_couple_therapist give hasProvider true.
            val hasProvider = (therapist != "null" && therapist != "") ||
                (psychiatrist != "null" && psychiatrist != "") ||
                (coupleTherapist != "null" && coupleTherapist != "")
            // The assessment is skipped only on the first launch of a new user who already has a
            // provider. Otherwise it opens when the current course's assessment list is empty.
            // Calls from onNewIntent always pass this check, because isFirstLaunch is false.
            if (!isFirstLaunch || !isNewUser || !hasProvider) {
                if (courseUtilLazy.value.getCourseById(FirebaseSingleton.user?.currentCourse)?.assessments?.isEmpty() == true) this.launchForResult(
                    LauncherType.TEST_ATTEMPTS,
                    Intent(this, ExptInitialAssessmentActivity::class.java)
                )
            }
            // NewCourseTask runs on Dispatchers.Default in mainViewModel's scope, whatever the
            // assessment decision was.
            mainViewModel?.let { mainViewModel ->
                mainViewModel.viewModelScope.launch(Dispatchers.Default, block = NewCourseTask(mainViewModel, isFirstLaunch, null))
            }
            return true
        } else return false
    }

    fun handleRouting(handler: RoutingIntentHandler) {
        // A handler with a routingType is stored on mainViewModel before RoutingTask is launched,
        // and its intent, if any, starts for result with its launcher type. With no mainViewModel
        // nothing is routed, but the drawers still close.
        mainViewModel?.let { vm ->
            if (handler.routingType != null) vm.routingIntentHandler = handler

            handler.intent?.let { intent ->
                this@V3DashboardActivityNew.launchForResult(handler.startActivityForResultLauncherType, intent)
            }

            if (handler.routingType != null) {
                vm.viewModelScope.launch(Dispatchers.Default, block = RoutingTask(vm, null))
            }
        }
        binding?.let { (it.drawerLayout as DrawerLayout?)?.closeDrawers() }
    }

    fun syncBottomNavState(id: Int) {
        // explore_fragment maps to HOME, and the listed explore destinations together with
        // home_fragment map to EXPLORE. Any other id keeps the current tab, and the bar is redrawn
        // in every case.
        val mapped = when (id) {
            R.id.explore_fragment -> DashboardTab.HOME
            R.id.exploreActivityDetailFragment, R.id.bottomNavToExploreActivity,
            R.id.bottomNavToExplore, R.id.exploreProgrammeDetailFragment,
            R.id.bottomNavToExploreProgramme, R.id.home_fragment,
            R.id.exploreSessionFragment -> DashboardTab.EXPLORE

            else -> {currentTab}
        }
        currentTab = mapped
        renderTabs(tabItems)
    }

    fun renderTabs(compItems: ArrayList<BottomNavItem>) {
        // Replaces the bar's whole composition on each call with the given items. The Default
        // composition strategy is reapplied before setContent.
        binding?.let { b ->
            val content = b.content as DashboardContentBinding?
            (content?.bottomNavCompose as ComposeView?)?.apply {
                setViewCompositionStrategy(ViewCompositionStrategy.Default)
                setContent {
                    AppTheme {
                        V3DashboardCompositeWrapper(
                            tabItems = compItems,
                            activity = this@V3DashboardActivityNew
                        )
                    }
                }
            }
        }
    }

    fun initViewModels() {
        // Each view model is obtained with this activity as owner, so the same instances return
        // after a configuration change. Observers and lifecycleScope collectors are bound to this
        // activity's lifecycle.
        goalsViewModel = ViewModelProvider(
            this,
            GoalsRevampViewModelFactory(application, GoalsRepository())
        )[GoalsRevampViewModel::class.java].apply {
            goalEvent.observe(this@V3DashboardActivityNew, Observer(GoalsObserver(this, this@V3DashboardActivityNew)))
        }
        val goalsDatabaseViewModel = ViewModelProvider(
            this,
            GoalsDataViewModelFactory(application, GoalsRepository())
        )[GoalsDataViewModel::class.java]
        sessionViewModel = ViewModelProvider(
            this,
            SessionViewModelFactory(
                application,
                SessionRepository(),
                FeedbackSubmitter(),
                CourseUtil(),
                CourseRepository(),
                SessionDataSource()
            )
        )[SessionViewModel::class.java]
        // Navigation, course-list, refresh, launch, banner, popup and dialog events from this view
        // model are all observed here, while MainStateCollector runs in lifecycleScope alongside
        // them.
        mainViewModel = ViewModelProvider(this, DashboardViewModelFactory(MyApplication.getInstance(), repositoryLazy.value)).get(DashboardViewModel::class.java).apply {
            this@V3DashboardActivityNew.lifecycleScope.launch(block = MainStateCollector(null, this, this@V3DashboardActivityNew))

            navigationEvents.observe(this@V3DashboardActivityNew, Observer<Any?>(DashboardEventHandler(this@V3DashboardActivityNew, 0)::invoke))
            _courseListLiveData.observe(this@V3DashboardActivityNew, Observer<Any?>(ActionDispatcher(this@V3DashboardActivityNew, 3)))
            refreshLiveData.observe(this@V3DashboardActivityNew, Observer<Any?>(ObservedResultHandler(0, this, this@V3DashboardActivityNew)))
            launchActivityEvents.observe(this@V3DashboardActivityNew, Observer<Any?>(DashboardNavHandler(this@V3DashboardActivityNew, 0)::invoke))
            bannerEvents.observe(this@V3DashboardActivityNew, Observer<Any?>(EventCallback(this@V3DashboardActivityNew, 9)))
            popupEvents.observe(this@V3DashboardActivityNew, ViewEventHandler(this@V3DashboardActivityNew, 6))
            dialogEvents.observe(this@V3DashboardActivityNew, Observer<Any?>(CallbackDispatcher4(this@V3DashboardActivityNew, 5)::invoke))
        }
        dashboardViewModel =
            ViewModelProvider(
                this,
                HomeViewModelFactory(
                    MyApplication.getInstance(),
                    ContentRepository(),
                    ProviderRepository(),
                    repositoryLazy.value,
                    Gson(),
                    DashboardPreferences()
                )
            )[HomeViewModel::class.java].apply {
                // HomeLoadTask starts on Dispatchers.Default each time initViewModels runs, which
                // includes each new onCreate after a configuration change.
                viewModelScope.launch(Dispatchers.Default, block = HomeLoadTask(this, null))
                selfCareAccessEvents.observe(this@V3DashboardActivityNew, Observer<Any?>(DispatchCallback(this@V3DashboardActivityNew, 3)::invoke))
                this@V3DashboardActivityNew.intent.getBooleanExtra("is_new_user", false)
            }
        // Offering state, events and the professional-flow flag each get an observer, and two
        // collectors run in lifecycleScope.
        offeringViewModel = ViewModelProvider(this)[OfferingViewModel::class.java].apply {
            offeringState.observe(this@V3DashboardActivityNew, Observer(OfferingObserver(this@V3DashboardActivityNew, 0)))
            offeringEvents.observe(this@V3DashboardActivityNew, Observer(OfferingEventObserver(this@V3DashboardActivityNew, 5)))
            this@V3DashboardActivityNew.lifecycleScope.launch(block = OfferingStateCollector(null, this, this@V3DashboardActivityNew))
            professionalFlowState.observe(this@V3DashboardActivityNew, Observer(ProfessionalFlowObserver(this@V3DashboardActivityNew, 2)))
            this@V3DashboardActivityNew.lifecycleScope.launch(block = OfferingEventCollector(null, this, this@V3DashboardActivityNew))
        }
        // Banners are fetched once here and again on every onResume.
        bannerViewModel = ViewModelProvider(this)[BannerViewModel::class.java].also { it.banners.observe(this, Observer(BannerObserver(this, 6))); it.fetchBanners() }
        insightsViewModel = ViewModelProvider(this, InsightsViewModelFactory(application))[InsightsViewModel::class.java].apply {
            insightsState.observe(this@V3DashboardActivityNew, Observer(InsightsObserver(this@V3DashboardActivityNew, 5)))
        }
        promptViewModel = ViewModelProvider(this@V3DashboardActivityNew)[PromptViewModel::class.java]
        menuViewModel = ViewModelProvider(this)[MenuViewModel::class.java].apply {
            this@V3DashboardActivityNew.lifecycleScope.launch(block = MenuStateCollector(null, this, this@V3DashboardActivityNew))
        }
        // Obtaining it here creates it in this activity's store, so later lookups with this
        // activity as owner return the same instance.
        ViewModelProvider(this)[SharedDashboardViewModel::class.java]
        legacyDashboardViewModel =
            ViewModelProvider(
                this@V3DashboardActivityNew,
                LegacyDashboardViewModelFactory(LibraryRepository(), LibraryRepository(), application)
            )[NotV4DashboardViewModel::class.java]
        val database =
            ViewModelProvider(
                this,
                TrackerViewModelFactory(TrackerRepository(), MyApplication.getInstance())
            )[TrackerViewModel::class.java].apply {
                this@V3DashboardActivityNew.lifecycleScope.launch(block = TrackerStateCollector(this, null, this@V3DashboardActivityNew))
                trackerState.observe(this@V3DashboardActivityNew, Observer(TrackerObserver(this@V3DashboardActivityNew, 5)))
            }
    }

    fun launchForResult(type: LauncherType?, intent: Intent) {
        // The type is recorded before launch, so it is already set when the result arrives.
        routingLauncherType = type
        routingLauncher.launch(intent)
    }

    fun selectBottomNavTab(i: Int, bundle: Bundle?) {
        try {
            // The tab is synced before the early return, so tapping the tab already shown still
            // redraws the bar.
            syncBottomNavState(i)
            if (navController.currentDestination?.id == i) return
            @Suppress("UNCHECKED_CAST")
            val stack = navController.currentBackStack.value as Iterable<NavBackStackEntry>
            // Example: with back stack A, B, C, D and i = B, C is below D, so D is popped. B is
            // then below C, the loop stops, and the final pop leaves B on top, reusing its
            // existing entry rather than navigating to a new one.
            if (stack.any { it.destination.id == i }) {
                // Pop until the requested destination is on top of the stack.
                while (navController.previousBackStackEntry?.destination?.id != i) navController.popBackStack()
                navController.popBackStack()
                return
            }
            // The explore detail and bottom-bar explore routes get slide animations for enter,
            // exit, pop enter and pop exit. Every other destination gets -1, meaning no animation.
            // Neither option uses single-top or pop-up-to.
            navController.navigate(i, bundle,
                if (i in arrayOf(
                            R.id.exploreProgrammeDetailFragment, R.id.exploreActivityDetailFragment,
                            R.id.bottomNavToExploreProgramme, R.id.bottomNavToExploreActivity,
                            R.id.bottomNavToExplore, R.id.exploreSessionFragment
                        )
                ) NavOptions(
                        false, false, -1,
                        false, false,
                        R.anim.anim_slide_in_top,
                        R.anim.anim_slide_out_bottom,
                        R.anim.anim_slide_in_bottom,
                        R.anim.anim_slide_out_top
                    ) else NavOptions(
                        false, false, -1,
                        false, false,
                        -1, -1, -1, -1
                    ), null)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun onDomainSelected(domainSlug: String, isExistingFlow: Boolean) {
        try {
            // One analytics bundle is logged under a different event in each branch. Only the
            // existing flow sends the course API request, and only the new flow opens domain
            // selection and dismisses the sheet.
            val bundle = Bundle().apply { putString("source", "bottom_draw_db"); putString("course", domainSlug); putBoolean("reset_flow", false) }
            if (isExistingFlow) {
                courseApiUtilLazy.value.sendCourseApiRequest(domainSlug)
                fireAnalytics("pre_domain_selection_existing", bundle)
            } else {
                startActivity(
                    DomainSelectionIntents.create(this@V3DashboardActivityNew).putExtra("preSelectedCourse", domainSlug)
                )
                bottomSheet?.dismiss()
                fireAnalytics("pre_domain_selection_new", bundle)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, marking it handled. Only the session item returns before
        // the drawers close, so the drawer stays open to show its expanded section.
        when (item.itemId) {
            R.id.menu_item_session -> {
                toggleSessionMenu()
                return true
            }
            R.id.menu_item_switch -> {
                // With subscriptions enabled, the FREEWITHSESSION coupon opens the selling screen
                // and any other coupon opens subscription management. Without subscriptions, the
                // monetization screen opens.
                if (SubscriptionPersistence.getSubscriptionEnabled()) {
                    startActivity(
                        if (SubscriptionPersistence.getCurrentSubscriptionModel().coupon_id == "FREEWITHSESSION") Intent(this@V3DashboardActivityNew, TeleVariantGSellingScreen::class.java)
                        else Intent(this@V3DashboardActivityNew, ManageSubscriptionActivity::class.java)
                    )
                } else {
                    val intent2 = (if (MonetizationPrefs.preferences.getBoolean("campaign_active", false)) Intent(this@V3DashboardActivityNew, MonetizationActivity::class.java) else Intent(this@V3DashboardActivityNew, MonetizationActivity::class.java))
                        .putExtra("source", "side_menu")
                    // campaign_id carries mainViewModel.campaignId, which
                    // readSellingScreenCampaign fills from link_id.
                    startActivity(intent2.putExtra("campaign_id", mainViewModel?.campaignId))
                }
                val analyticsBundle = getAnalyticsBundle()
                analyticsBundle.putString("source", "side_menu")
                AnalyticsHelper.logEvent("premium_click", analyticsBundle)
            }
            R.id.menu_item_saved, R.id.menu_item_revamped_saved -> {
                val intent = Intent(this, NewDashboardSavedItemsActivity::class.java).putExtra("source", "dashboard")
                // Saved items open through savedItemsLauncher, so their result comes back to
                // SavedItemsResultCallback.
                savedItemsLauncher.launch(intent)
                fireAnalytics("lib_saved_items_db_entry", Bundle().apply { putString("source", "side_menu") })
            }
            R.id.menu_item_security_pin -> {
                startActivity(Intent(this, SecurityPinActivity::class.java))
                fireAnalytics("dashboard_security_pin_click", Bundle().apply { putString("source", "side_menu") })
            }
            R.id.menu_item_faq -> startActivity(Intent(this, FAQActivity::class.java))
            R.id.menu_item_citations -> startActivity(Intent(this, CitationActivity::class.java))
            R.id.menu_item_logout -> {
                fireAnalytics("dashboard_logout", getAnalyticsBundle())
                try {
                    // One BooleanRef is passed to the close, cancel and confirm listeners, so all
                    // three share a single flag.
                    val clickGuard = Ref.BooleanRef()
                    val confirmationDialog = UiUtils.getStyledDialog(R.layout.dialog_logout_confirmation, this, 2132083593)
                    confirmationDialog.window?.attributes?.windowAnimations = R.style.DialogSlideAnim
                    val ivClose = confirmationDialog.findViewById<AppCompatImageView>(R.id.iv_logout_dismiss)
                    ivClose.setOnClickListener(ActionClickListener(clickGuard, confirmationDialog, this, 2))
                    val btnCancel = confirmationDialog.findViewById<TextView>(R.id.tv_confirmation_secondary)
                    btnCancel.setOnClickListener(ClickDispatcher(2, confirmationDialog, clickGuard))
                    val btnConfirm = confirmationDialog.findViewById<ConstraintLayout>(R.id.btn_logout_confirm)
                    btnConfirm.setOnClickListener(DispatchingClickListener(this, confirmationDialog, clickGuard, 2))
                    confirmationDialog.show()
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            }
            R.id.menu_item_terms -> {
                try {
                    // A Custom Tab is used when some installed package supports Custom Tabs.
                    // Otherwise the page opens in WebviewActivity.
                    if (androidx.browser.customtabs.CustomTabsClient.getPackageName(this, null) != null) {
                        val builder = androidx.browser.customtabs.CustomTabsIntent.Builder()
                        val toolbarColor = ContextCompat.getColor(this, 2131099788)
                        // OR-ing 0xFF000000 forces the alpha byte to FF, so the toolbar colour is
                        // fully opaque. Example: 0x80336699 becomes 0xFF336699.
                        val arg = 0xFF000000.toInt() or toolbarColor
                        builder.setDefaultColorSchemeParams(androidx.browser.customtabs.CustomTabColorSchemeParams.Builder().setToolbarColor(arg).build())
                        builder.build().launchUrl(this, Uri.parse("https://www.mindcare.example/terms-and-conditions/?showContentOnly=true&hideBackBtn=true&disableGoogleOneTapLogin=true"))
                    } else {
                        val intent = Intent(this, WebviewActivity::class.java).apply { putExtra("url", "https://www.mindcare.example/terms-and-conditions/?showContentOnly=true&hideBackBtn=true&disableGoogleOneTapLogin=true") }
                        startActivity(intent)
                    }
                } catch (e: Exception) { LogHelper.e(logTag, e) }
            }
            R.id.menu_item_privacy_policy -> {
                try {
                    // Same choice between Custom Tab and WebviewActivity, and the same colour
                    // handling, as the terms entry.
                    if (androidx.browser.customtabs.CustomTabsClient.getPackageName(this, null) != null) {
                        val builder = androidx.browser.customtabs.CustomTabsIntent.Builder()
                        val toolbarColor = ContextCompat.getColor(this, 2131099788)
                        val arg = 0xFF000000.toInt() or toolbarColor
                        builder.setDefaultColorSchemeParams(androidx.browser.customtabs.CustomTabColorSchemeParams.Builder().setToolbarColor(arg).build())
                        builder.build().launchUrl(this, Uri.parse("https://www.mindcare.example/privacy-policy/?showContentOnly=true&hideBackBtn=true&disableGoogleOneTapLogin=true"))
                    } else {
                        val intent = Intent(this, WebviewActivity::class.java).apply { putExtra("url", "https://www.mindcare.example/privacy-policy/?showContentOnly=true&hideBackBtn=true&disableGoogleOneTapLogin=true") }
                        startActivity(intent)
                    }
                } catch (e: Exception) { LogHelper.e(logTag, e) }
            }
            R.id.menu_item_feedback -> {
                // The feedback task runs on Dispatchers.Default. app_feedback_date receives
                // today's calendar time, and app_feedback_day copies the current app_open_day.
                menuViewModel?.let { vm ->
                    vm.viewModelScope.launch(Dispatchers.Default, block = FeedbackTask(vm, null))
                }
                fireAnalytics("dashboard_feedback_menu_click", getAnalyticsBundle())
                val ab = ApplicationPersistence.getInstance()
                ab.setLongValue("app_feedback_date", Utils.getTodayCalendar().timeInMillis)
                ab.setIntValue("app_feedback_day", ab.getIntValue("app_open_day"))
            }
            2131364504 -> menuViewModel?.let { vm ->
                val layoutInflater = getLayoutInflater()
                vm.showMenuDialog(layoutInflater, this)
            }
        }
        binding?.let { (it.drawerLayout as DrawerLayout?)?.closeDrawers() }
        return true
    }

    fun openLibrary(bottomNav: Boolean) {
        // The analytics event fires only for bottom-bar taps. The navigation itself is a
        // NAV_LIBRARY_HOME event handed to mainViewModel, so nothing opens while it is null.
        if (bottomNav) fireAnalytics("dashboard_lib_explore_click", getAnalyticsBundle().apply { putString("source", "bottom_nav") })
        mainViewModel?.handleDashboardAction(NavigationEvent(NavigationEventType.NAV_LIBRARY_HOME))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Any touch while the popup layout is visible dismisses the popup and resets its timer.
        // The event is still passed to super, so the touch also reaches the view under it.
        binding?.let { b ->
            val content = b.content as DashboardContentBinding?
            if (content != null) {
                val popupRoot = (content.popupLayout as ViewBinding).root
                if (popupRoot.visibility == View.VISIBLE) {
                    mainViewModel?.dismissPopup()
                    mainViewModel?.resetPopupTimer()
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    fun checkSignupLink() {
        // Any non-empty dynamic_signup_link opens DeepLinkActivationActivity. The stored value is
        // not cleared here.
        if (ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link") != "") {
            startActivity(Intent(this@V3DashboardActivityNew, DeepLinkActivationActivity::class.java))
        }
    }

    fun readSellingScreenCampaign() {
        // Only the selling_screen_test link type sets campaignId, and nothing is set while
        // mainViewModel is null.
        if (intent.getStringExtra("link_type") == "selling_screen_test") {
            mainViewModel?.campaignId = intent.getStringExtra("link_id")
        }
    }

    fun updateDrawerGreeting() {
        // The header text is the R.string.hi format filled with the first name, followed by an
        // exclamation mark.
        binding?.let { b ->
            (b.navigationView as NavigationView).getHeaderView(0)
                ?.findViewById<QuicksandTextView>(R.id.user_name)
                ?.text = "${getString(R.string.hi, mainViewModel?.getFirstName())}!"
        }
    }

    fun setupDrawer() {
        // Must run after initViewModels: the multiple-profile check treats a null
        // offeringViewModel as a single profile.
        updateDrawerGreeting()
        binding?.let { b ->
            val navigationView = b.navigationView as NavigationView
            try {
                val params = navigationView.layoutParams
                // Example: a display 1080 pixels wide gives an 864-pixel drawer. The width comes
                // from the system display metrics, not from this window's size.
                params.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
                navigationView.layoutParams = params
            } catch (e: Exception) { LogHelper.e(logTag, "Drawer params set exception", e) }
            navigationView.setNavigationItemSelectedListener(this)
            navigationView.getHeaderView(0)?.let { header ->
                InsetsUtils.setAndroid15Margin(header.findViewById(R.id.iv_close), listOf(InsetType.InsetTop))
                header.findViewById<AppCompatImageView>(R.id.iv_close)?.setOnClickListener(DashboardMenuClickListener(this, 1))
            }
            navigationView.getHeaderView(0)?.findViewById<ConstraintLayout>(R.id.profile_information)
                ?.setOnClickListener(ClickDispatcher2(this, 9))
            val isOfferingVMEnable = offeringViewModel != null
            // Example: is_multiple_profile_present true with a count of 2 shows the revamped saved
            // item and the profile switch, and hides offerings, security PIN and saved. A count of
            // 1 gives the reverse.
            val isMultipleProfilePresent = isOfferingVMEnable &&
                ApplicationPersistence.getInstance().getBooleanValue("is_multiple_profile_present", false) &&
                ApplicationPersistence.getInstance().getIntValue("multiple_profile_users_count", 0) > 1
            navigationView.menu.findItem(R.id.menu_item_offerings)?.isVisible = !isMultipleProfilePresent
            navigationView.menu.findItem(R.id.menu_item_security_pin)?.isVisible = !isMultipleProfilePresent
            navigationView.menu.findItem(R.id.menu_item_saved)?.isVisible = !isMultipleProfilePresent
            navigationView.menu.findItem(R.id.menu_item_revamped_saved)?.isVisible = isMultipleProfilePresent
            navigationView.menu.findItem(R.id.menu_item_switch_profile)?.isVisible = isMultipleProfilePresent

            // The locked, offering, upgrade, reset and offer views live inside the menu_item_fab
            // action view, and each gets its own listener.
            navigationView.menu.findItem(R.id.menu_item_fab)?.actionView
                ?.findViewById<ConstraintLayout>(R.id.view_locked)
                ?.setOnClickListener(ClickDispatcher8(this, 8))
            navigationView.menu.findItem(R.id.menu_item_fab)?.actionView
                ?.findViewById<QuicksandTextView>(R.id.tv_offering)
                ?.setOnClickListener(ClickDispatcher9(this, 6))
            navigationView.menu.findItem(R.id.menu_item_fab)?.actionView
                ?.findViewById<QuicksandTextView>(R.id.tv_upgrade)
                ?.setOnClickListener(ClickDispatcher4(this, 4))
            navigationView.menu.findItem(R.id.menu_item_fab)?.actionView
                ?.findViewById<QuicksandTextView>(R.id.tv_reset)
                ?.setOnClickListener(DashboardClickListener(this, 0))
            navigationView.menu.findItem(R.id.menu_item_fab)?.actionView
                ?.findViewById<QuicksandTextView>(R.id.tv_offer)
                ?.setOnClickListener(ClickActionHandler(this, 4))

            // The session action view holds the star row and four more text views, each wired to
            // its own listener.
            navigationView.menu.findItem(R.id.menu_item_session)?.actionView
                ?.findViewById<ConstraintLayout>(R.id.view_session_star)
                ?.setOnClickListener(SwitchClickListener2(this, 10))
            navigationView.menu.findItem(R.id.menu_item_session)?.actionView
                ?.findViewById<QuicksandTextView>(2131365755)
                ?.setOnClickListener(DispatchClickListener(this, 10))
            navigationView.menu.findItem(R.id.menu_item_session)?.actionView
                ?.findViewById<QuicksandTextView>(2131365760)
                ?.setOnClickListener(DashboardDialogClickListener(this, 0))
            navigationView.menu.findItem(R.id.menu_item_session)?.actionView
                ?.findViewById<QuicksandTextView>(2131365757)
                ?.setOnClickListener(DashboardMenuClickListener(this, 0))
            navigationView.menu.findItem(R.id.menu_item_session)?.actionView
                ?.findViewById<QuicksandTextView>(2131365756)
                ?.setOnClickListener(DashboardDialogClickListener(this, 1))

            // The switch entry is visible only when userType equals patient exactly.
            val isPatient = SessionManager.getInstance().getStringValue("userType") == "patient"
            navigationView.menu.findItem(R.id.menu_item_switch)?.isVisible = isPatient

            navigationView.menu.findItem(2131364489)?.actionView
                ?.findViewById<ConstraintLayout>(R.id.view_faq)
                ?.setOnClickListener(DispatchingClickListener2(this, 9))
            navigationView.menu.findItem(2131364489)?.actionView
                ?.findViewById<ConstraintLayout>(R.id.view_help_centre)
                ?.setOnClickListener(ViewClickHandler(this, 7))
            navigationView.menu.findItem(2131364489)?.actionView
                ?.findViewById<ConstraintLayout>(R.id.view_underline)
                ?.setOnClickListener(SupportClickDispatcher(this, 5))
            navigationView.menu.findItem(2131364489)?.actionView
                ?.findViewById<ConstraintLayout>(R.id.view_contact_us)
                ?.setOnClickListener(DashboardClickListener(this, 1))
            navigationView.menu.findItem(2131364496)?.actionView
                ?.findViewById<QuicksandTextView>(R.id.tv_revamped_title)
                ?.text = getString(R.string.app_version, "3.125")
        }
        // A new drawer listener is added on every setupDrawer call.
        binding?.let { (it.drawerLayout as DrawerLayout?)?.addDrawerListener(V3DashboardActivityNewDrawerListener()) }
    }

    fun showBottomSheet() {
        try {
            val sheet = bottomSheet
            // The isAdded check keeps a sheet that is already attached from being shown again.
            // Errors are logged.
            if (sheet != null && !sheet.isAdded) {
                bottomSheet?.let { it.show(supportFragmentManager, it.tag) }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    fun toggleSessionMenu() {
        val menuItem = (binding?.navigationView as NavigationView?)?.menu?.findItem(R.id.menu_item_session)?.actionView
        // The arrow's rotation is the only stored state: 0 means collapsed, so the arrow turns to
        // 180 and cl_session appears, and any other angle collapses the section. If the action
        // view is missing, isArrowDown is false and the null-safe calls do nothing.
        val isArrowDown = menuItem?.findViewById<AppCompatImageView>(R.id.iv_arrow)?.rotation == 0F
        if (isArrowDown) {
            menuItem?.findViewById<AppCompatImageView>(R.id.iv_arrow)?.rotation = 180F
            menuItem?.findViewById<ConstraintLayout>(R.id.cl_session)?.visibility = View.VISIBLE
        } else {
            menuItem?.findViewById<AppCompatImageView>(R.id.iv_arrow)?.rotation = 0F
            menuItem?.findViewById<ConstraintLayout>(R.id.cl_session)?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // Unregisters the receiver registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goalsReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later intents go through the same handling with isFirstLaunch false, so
        // handleNewCourseFlag no longer skips the assessment for new users with a provider.
        this@V3DashboardActivityNew.handleIntent(false, intent)
    }

    override fun onResume() {
        super.onResume()
        // Banners are fetched again on every resume.
        bannerViewModel?.fetchBanners()
        mainViewModel?.let { mainViewModel ->
            if (mainViewModel.refreshTabOnResume) {
                if (::navController.isInitialized) {
                    navController.currentBackStackEntry?.let { it.destination.let { dest -> syncBottomNavState(dest.id) } }
                }
                mainViewModel.refreshTabOnResume = false
            }
        }

        val onboardingOrigin = intent.getStringExtra("onboarding_origin")
        if (onboardingOrigin == "onboarding") {
            // The extra is removed before launching, so the next onResume does not open the
            // details screen again.
            intent.removeExtra("onboarding_origin")
            val suggestedDetailsIntent = Intent(this, SuggestedActivityDetailsActivity::class.java).apply { putExtra("onboarding_origin", onboardingOrigin) }
            suggestedDetailsLauncher.launch(suggestedDetailsIntent)
        }

        // Shows the infra-link toast once and clears its flag.
        if (ApplicationPersistence.getInstance().getBooleanValue("is_b2b_infra_link_already_logged_in", false)) {
            ApplicationPersistence.getInstance().setBooleanValue("is_b2b_infra_link_already_logged_in", false)
            Toast.makeText(this, getString(R.string.b2b_logged_in_msg), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        checkSignupLink()
        // courseState is rebuilt on each start, before the stored dynamic link is routed with it.
        courseState = CourseState(course = courseUtilLazy.value.getCourseById(FirebaseSingleton.user?.currentCourse))
        val uri = Uri.parse(ApplicationPersistence.getInstance().getStringValue("dynamic_link"))
        val segments = uri.pathSegments
        // Only a stored dynamic_link with at least one path segment is routed. Its link query
        // parameter selects the route, and all of its query parameters become the metadata.
        if (segments.isNotEmpty()) {
            val metaData = Bundle()
            for (q in uri.queryParameterNames) {
                metaData.putString(q, uri.getQueryParameter(q))
            }
            // The stored dynamic_link is not cleared here, so it is routed again on every onStart
            // while it remains stored.
            handleRouting(getRouter().route(uri.getQueryParameter("link"), metaData, this@V3DashboardActivityNew.courseState, intent, this@V3DashboardActivityNew, null))
        }
        val segmentsForSignUpLink = Uri.parse(ApplicationPersistence.getInstance().getStringValue("dynamic_signup_link")).pathSegments
        if (segmentsForSignUpLink.isNotEmpty()) {
            checkSignupLink()
        }
        // In-app messages are shown only when the application reports in-app support as both
        // enabled and ready. New click and lifecycle listener objects are set on each such
        // onStart.
        if (MyApplication.getInstance().inAppEnabled && MyApplication.getInstance().inAppReady) {
            // Show pending in-app messages and register the click and lifecycle listeners.
            val inAppHelper = MoEInAppHelper.getInstance()
            inAppHelper.showInApp(this)
            val clickListener = InAppClickListener(this@V3DashboardActivityNew)
            inAppHelper.setClickActionListener(clickListener)
            val lifecycleListener = InAppLifecycleListener()
            inAppHelper.addInAppLifeCycleListener(lifecycleListener)
        }
    }
}
