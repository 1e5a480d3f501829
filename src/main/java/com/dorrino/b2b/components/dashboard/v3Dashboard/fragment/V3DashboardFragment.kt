/*
 * Runs the dashboard screen: onCreateView builds the binding by hand, and onViewCreated loads the
 * dashboard once, attaches observers to activity-scoped view models, cleans up any topical course
 * data and fires the launch popup trigger. Card views are kept in map by CardType, so the card
 * methods find, show, move or replace a card's container and its child fragment. Popups run
 * through DashboardPopupViewModel: onPopupTrigger and checkPopups decide when it shows its queue,
 * and sheet handlers report back with onPopupDismissed or onPopupCompleted. popupViewModel and
 * dashboardCommonViewModel stay null until onViewCreated sets them, so their users make safe
 * calls.
 */
package com.dorrino.b2b.components.dashboard.v3Dashboard.fragment

import kotlinx.coroutines.Job
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.analytics.AnalyticsHelper as AnalyticsLogger
import android.app.Dialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import evvetec.BadgeModel
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.activity.result.ActivityResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.banner.BannerCarousel
import bindings.CustomDashboardFragmentBinding
import app.dashboard.course.CalendarListener
import app.callbacks3.CalendarProvider
import calendarutils.FeatureHelperProvider
import app.listeners.ClickDispatcher as OverlayClickDispatcher
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.DeeplinkCodeActivationActivity
import com.dorrino.b2b.components.community.activity.CommunitiesPwaActivity
import com.dorrino.b2b.components.dashboard.experiment.viewmodel.NotV4DashboardViewModel
import com.dorrino.b2b.components.inAppFunneling.model.PopupItemModel
import com.dorrino.b2b.components.monetization.models.CampaignElementModel
import com.dorrino.b2b.components.profileRevamp.activity.ProfileRevampActivity
import com.dorrino.b2b.components.telecommunications.activity.TelecommunicationsPWAActivity
import com.dorrino.b2b.network.model.ProviderDetailHolderModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.LockableNestedScrollView
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SessionManager
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.SupportRoutingUtil
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.utils.fireAnalytics
import com.dorrino.b2b.utils.getAnalyticsBundle
import com.dorrino.b2b.widgets.QuicksandTextView
import containerobservers.ContainerUpdateObserver
import coursecontent.CourseContentRepository
import coursecontent.CourseContentViewModel
import coursecontent.CourseContentViewModelFactory
import dashboardadapters.BannerStateObserver
import app.callbacks.DispatchCallback
import app.dashboard.callbacks.BannerActionHandler
import dashboardcallbacks.BottomBannerFragment
import dashboardcallbacks.CoachMarkCallback
import dashboardcallbacks.ContainerCardObserver
import dashboardcallbacks.ContainerRoutingObserver
import app.dashboard.callbacks.ContainerStateCollector
import dashboardcallbacks.DashboardCardObserver
import dashboardcallbacks.DashboardDataObserver
import app.dashboard.callbacks.DashboardEventCallback
import dashboardcallbacks.DashboardPopupCallback
import app.dashboard.callbacks.ActivityViewModelFactoryProvider
import dashboardcallbacks.GoalsObserver
import dashboardcallbacks.MigrationDialogCloseListener
import dashboardcallbacks.MigrationTourClickListener
import dashboardcallbacks.NavigationObserver
import dashboardcallbacks.ParentStateObserver
import dashboardcallbacks.ProfileCardActionListener
import dashboardcallbacks.ProfileCardClickListener
import app.dashboard.callbacks.ProfileHeaderContent
import dashboardcallbacks.V4StateObserver
import app.uimodel.CardType
import app.uimodel.DashboardEventType as LauncherType
import app.uimodel.NavigationData as NavigationEvent
import app.uimodel.NavigationTarget
import app.dashboard.viewmodel.DashboardCommonViewModel
import app.dashboard.viewmodel.TopicalDeletionViewModel as TopicalCourseViewModel
import app.dashboard.viewmodel.V3ContainerViewModel
import dashboardevents.BannerClickCallback
import app.journal.ui.SwitchedAction
import dashboardevents.PopupQueueObserver
import dashboardfeatures.FeatureHelper
import dashboardheader.DashboardHeaderListener
import app.dashboard2.SuggestedActivityViewModel
import app.dashboard2.V3ParentViewModel
import dashboardstate.DashboardStateViewModel
import dashboardstate.DashboardStateViewModelFactory
import app.callbacks2.SwitchLambda
import app.callbacks2.EventCallback
import fragmentcallbacks.EngagementObserver
import fragmentcallbacks.NudgeObserver
import app.ui.binding2.IncludedLayoutBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.loginflow.CaseLambda
import notifications.NotificationPromptState
import popup.DashboardPopupViewModel
import app.evlezo.viewmodel.DashboardCardController
import app.dashboard.callbacks.ExploreMigrationAction
import app.dashboard.callbacks.LaterMigrationAction
import app.ui.listeners.JournalCardFragment
import app.uimodel.GoalsReminderNudgeData
import dialogs.DialogHolder
import app.cache.viewmodel.MidaDexViewModel
import app.dispatch2.ActionRunnable
import dravovia.MessagingDefaultsProvider
import dravovia.MessagingValueProvider
import subscriptions.viewmodel.DravoViaViewModel
import support.SupportRoutingProvider
import teleentry.ProviderMatchObserver
import app.dashboard.cards.TeleEntryPointVariantGDashboardFragment
import telecommunication.DashboardScrollListener
import app.listeners5.TeleRedirectType as TeleRedirect
import unnamed.SubscriptionStateObserver

/**
 * Its listener overrides are onCarouselPageChanged, openCommunity, onProfileClick,
 * onContainerRefresh, setEnabled and onUpdate; many other public members are aliases that read one
 * field or call one method here.
 */
class V3DashboardFragment : Fragment(), DashboardHeaderListener, CalendarListener {

    val logTag = LogHelper.makeLogTag("V3DashboardFragment")

    /**
     * Null until onCreateView builds it, and not cleared in onDestroyView, so a later onCreateView
     * returns the same root view instead of inflating again; every use goes through safe calls.
     */
    var binding: CustomDashboardFragmentBinding? = null
    var dashboardStateViewModel: DashboardStateViewModel? = null
    var dravoViaViewModel: DravoViaViewModel? = null
    var calendarProvider: CalendarProvider? = null
    var popupViewModel: DashboardPopupViewModel? = null
    var dashboardCommonViewModel: DashboardCommonViewModel? = null
    /**
     * Null until onViewCreated reads the config repository; refreshDashboard runs its cf-tele
     * branch only when this is false, so null skips it too.
     */
    var teleEnabled: Boolean? = null
    /**
     * Set only when the activity was opened with link_type "selling_screen_test"; otherwise it
     * keeps its earlier value.
     */
    var linkId: String? = null
    /**
     * Carousel page from onCarouselPageChanged; the community banner click reports it plus one, so
     * page 0 logs carousel_view_card 1.
     */
    var carouselPosition = 0
    /**
     * Computed in onViewCreated from the three stored provider ids; true only when all three are
     * absent.
     */
    var hasNoProvider = false
    /**
     * Set when the "db_launch" trigger finds the dashboard still loading or no common view model
     * yet; the next "assessment" trigger clears it and runs the deferred popup check.
     */
    var pendingLaunchRefresh = false
    /**
     * Dismissed and cleared in onDestroyView so it does not outlive the view it was shown over.
     */
    var dialog: Dialog? = null
    /**
     * Read from persistence on each onCreateView (is a "user_version_flow" key stored?); while
     * true, onViewCreated does not fire the "db_launch" popup trigger.
     */
    var hasUserVersionFlow = false
    /** The goal and mood tracker status checks started with their cards; each is cancelled once its data has arrived. */
    var startupPopupQueue: Job? = null
    var backupPopupQueue: Job? = null
    var campaignElement: CampaignElementModel? = null
    /**
     * The bottom banner child fragment, if any; removeBottomBanner removes it and resets this to
     * null.
     */
    var bottomBannerFragment: BottomBannerFragment? = null
    /**
     * When true, checkTeleCoachMark returns without queuing the coach mark.
     */
    var teleCoachMarkBlocked = false

    /**
     * Activity-scoped: every fragment of the host activity that asks for these types gets the same
     * instances, and they outlive this fragment's view.
     */
    val v3ViewModel: V3ParentViewModel by activityViewModels()
    val v3ContainerViewModel: V3ContainerViewModel by activityViewModels()
    val midaDexViewModel: MidaDexViewModel by activityViewModels()
    val suggestedActivityViewModel: SuggestedActivityViewModel by activityViewModels()
    val viewModelV4: NotV4DashboardViewModel by activityViewModels()

    /**
     * Read once when the fragment object is created; null when no user is loaded at that time.
     */
    var courseName: String? = FirebaseSingleton.user?.currentCourseName
    /**
     * Id given to each card container this fragment inflates; it starts at 1 and rises by one per
     * card, so each fragment transaction targets its own container.
     */
    var nextViewId = 1
    /**
     * One view per card type. It is cleared only in onDestroy, so entries survive a view
     * recreation together with binding; setCardsEnabled, showMatchingProviders and the card
     * methods all look cards up here.
     */
    val map: HashMap<CardType, View> = HashMap()
    val viewsByCard: HashMap<CardType, View> get() = map

    val fragmentValue by lazy(ActivityViewModelFactoryProvider(this))
    val featureHelper: FeatureHelper by lazy(FeatureHelperProvider(3))
    val messagingValue by lazy(MessagingValueProvider(7))

    init {
        lazy(MessagingDefaultsProvider(5))
    }

    val supportRoutingUtil: SupportRoutingUtil by lazy(SupportRoutingProvider(7))
    /**
     * Lets the coupon activation screen open at most once per fragment instance, even when the
     * view is created again.
     */
    var checkCouponCode = true
    /**
     * Only the first onViewCreated loads the dashboard; later ones re-attach the top banners if
     * they were built.
     */
    var isFirstViewCreation = true
    val fragmentExtras by lazy(SwitchedAction(this, 10))
    var experimentFlag: Boolean? = false
    val startupJobs = ArrayList<Job>()

    /** The jobs that draw the tele coach mark; cancelled and cleared when it ends. */
    val teleCoachmarkShown = ArrayList<Job>()
    /** The migration or verification dialog on screen, if any. */
    var migrationDialog: Dialog? = null
    /** The PWA dialog on screen; popups are held back while it shows. */
    var pwaDialog: Dialog? = null
    /** The campaign view model, created once the campaign card is first built. */
    var fragmentHost: app.callbacks3.DashboardViewModel? = null
    /** True while provider matching runs; the matching card shows only then. */
    var isMatchingInProgress = false

    /** Notification permission state the popups check. */
    val contentHelper = NotificationPromptState()

    /**
     * Renamed on the JVM because the contentHelper property's getter already compiles to
     * getContentHelper().
     */
    @JvmName("contentHelperOf")
    fun getContentHelper(): NotificationPromptState = contentHelper

    /** The container view model under the names the card callbacks use. */
    val dashboardViewModel: V3ContainerViewModel
        /**
         * This getter and the function below would both compile to getDashboardViewModel(), so
         * each gets its own JVM name.
         */
        @JvmName("dashboardViewModelProperty") get() = v3ContainerViewModel

    @JvmName("dashboardViewModelOf")
    fun getDashboardViewModel(): V3ContainerViewModel = v3ContainerViewModel

    fun getContainerViewModel(): V3ContainerViewModel = v3ContainerViewModel

    /** The parent view model under the names the routing callbacks use. */
    val V3ViewModel: V3ParentViewModel
        /**
         * This getter, v3ViewModel's getter and the function below would all compile to
         * getV3ViewModel(); the two renamed ones leave that name to v3ViewModel.
         */
        @JvmName("parentViewModelProperty") get() = v3ViewModel

    @JvmName("parentViewModelOf")
    fun getV3ViewModel(): V3ParentViewModel = v3ViewModel

    /** The suggested activity (course) view model, resolved on first use. */
    val coursesViewModel: Lazy<SuggestedActivityViewModel> = lazy { suggestedActivityViewModel }

    /** Builds the provider and matching dialogs. */
    val lazyTimeHelper: Lazy<DialogHolder> = lazy { DialogHolder(requireContext()) }

    /** The journal card, one instance for every journal container. */
    val lazyExperiment: Lazy<JournalCardFragment> = lazy { JournalCardFragment() }

    /** The popup view model under the names the card and dialog callbacks use. */
    var cardController: DashboardCardController?
        get() = popupViewModel
        set(value) {
            popupViewModel = value
        }
    /**
     * Every alias here reads or writes the one popupViewModel field, so all are null until
     * onViewCreated assigns it.
     */
    val popupController: DashboardCardController? get() = popupViewModel
    val gratificationViewModel: DashboardCardController? get() = popupViewModel
    val dialogHelper: DashboardCardController? get() = popupViewModel
    val verificationListener: DashboardCardController? get() = popupViewModel

    /** The shared dashboard view model under the names the coach mark and video callbacks use. */
    val navigationViewModel: DashboardCommonViewModel? get() = dashboardCommonViewModel
    /**
     * Both read dashboardCommonViewModel, which is null until onViewCreated fetches it from the
     * activity.
     */
    val coachViewModel: DashboardCommonViewModel? get() = dashboardCommonViewModel

    /** The card views by type, under the name the card callbacks use. */
    val cardViews: HashMap<CardType, View> get() = map

    /** The campaign card shown, under the name the campaign callback uses. */
    var currentCampaignCard: CampaignElementModel?
        get() = campaignElement
        set(value) {
            campaignElement = value
        }

    /** Launch popups wait while this is set (the migration tour is pending). */
    var userVersionFlowPending: Boolean
        get() = hasUserVersionFlow
        set(value) {
            hasUserVersionFlow = value
        }

    /** False when the user has no therapist, couples therapist or psychiatrist. */
    val providerAvailable: Boolean get() = !hasNoProvider

    /** Runs the popup checks of [source] ("db_launch", "assessment", "tele"). */
    fun handleDeepLink(source: String) = onPopupTrigger(source)

    fun dismissVideoFragment() = removeVideoFragment()

    fun showCampaignCard(fragment: Fragment) = addCampaignFragment(fragment)

    fun setInteractionEnabled(enabled: Boolean) = setCardsEnabled(enabled)

    fun handleMatchingProviders(list: List<String>?) = showMatchingProviders(list)

    fun addTopBannersCompose() = addTopBanners()

    fun updateProviderCard(replaceExisting: Boolean, cardType: CardType) = addProviderAssignedCard(replaceExisting, cardType)

    /**
     * Same call as updateProviderCard; replaceExisting picks between the two branches of
     * addProviderAssignedCard.
     */
    fun addCard(replaceExisting: Boolean, cardType: CardType) = addProviderAssignedCard(replaceExisting, cardType)

    fun showMigrationTourDialog() = showMigrationDialog()

    /** Provider status changed: the provider cards are loaded again. */
    fun refreshProviderCards() = v3ViewModel.refreshProviderStatus()

    /** Care (tele) cards follow the provider state: reload the dashboard's cards. */
    fun updateCareCards() = refreshDashboard(false)

    /** The matching card shows while matching runs and hides once it has finished. */
    fun showMatchingState() {
        // Only changes an existing card's visibility; nothing happens when no matching card has
        // been built.
        map[CardType.MATCHING_PROVIDER]?.visibility = if (isMatchingInProgress) View.VISIBLE else View.GONE
    }

    /** Closes the profile switcher card and its overlay (after a profile was opened). */
    fun updateCardVisibility() {
        // Hidden together, as toggleProfileCard shows them together; without a binding nothing
        // happens.
        binding?.profileCard?.cardView?.visibility = View.GONE
        binding?.dimOverlay?.visibility = View.GONE
    }

    /** "Explore now" on the tracker migration sheet. */
    fun onExploreClick() {
        ExploreMigrationAction(this, 1).invoke()
    }

    /** "Later" on the tracker migration sheet. */
    fun onLaterPod() = LaterMigrationAction(this, 0).invoke()

    /** The tracker migration sheet closed: the next popup may show. */
    fun onTrackerMigrationDismissed() {
        popupViewModel?.onTrackerMigrationDismissed()
    }

    /** The lock setup sheet closed (it always reports true): the next popup may show. */
    fun onLockSetNow(dismissed: Boolean) {
        if (dismissed) popupViewModel?.onPopupDismissed()
    }

    /** The NPS sheet closed; after a rating the dashboard data is loaded again. */
    fun onNpsResult(actionTaken: Boolean) {
        // The popup queue is told the sheet closed whether or not a rating was given.
        if (actionTaken) refreshDashboard(false)
        popupViewModel?.onPopupDismissed()
    }

    /** Opens the goal a reminder nudge is about. */
    fun openGoalFromNudge(data: GoalsReminderNudgeData) {
        // The goal id and source travel as navigation arguments; the popup queue is told this
        // nudge completed after navigation is requested.
        val bundle = Bundle()
        bundle.putString("goalId", data.goal.goalId)
        bundle.putString("source", "goals_reminder_nudge")
        dashboardCommonViewModel?.navigate(NavigationEvent(NavigationTarget.NAV_GOALS, bundle))
        popupViewModel?.onPopupCompleted()
    }

    /** Opens the library's short courses, where the removed topical plans' topics now live. */
    fun openRemovedTopics() {
        dashboardCommonViewModel?.navigate(NavigationEvent(NavigationTarget.NAV_LIBRARY_ALL_SHORT_COURSES, null))
        popupViewModel?.onPopupCompleted()
    }

    /** Opens the device's email app (to find the verification mail); nothing when there is none. */
    fun openEmailApp() {
        // Without an app for CATEGORY_APP_EMAIL, startActivity throws ActivityNotFoundException;
        // the catch logs it and the screen stays as is. NEW_TASK opens the mail app as its own
        // task.
        try {
            val intent = Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_APP_EMAIL)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * pair holds (onboarding completed, joined channel names). Example: (true, ["a"]) at page 0
     * logs group_joined true, onboarding_completed true, channel_joined_name ["a"] and
     * carousel_view_card 1; (null, []) logs group_joined false and neither onboarding key; a null
     * pair logs no group or onboarding key at all.
     */
    fun onCommunityBannerClick(pair: Pair<Boolean?, ArrayList<String>>?) {
        val bundle = Bundle()
        bundle.putString("variant", "variant_b")
        bundle.putString("experiment", "comm_acquisition")
        bundle.putString("platform", "android_app")
        bundle.putString("domain", FirebaseSingleton.user?.currentCourseName)
        bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
        pair?.second?.let { bundle.putBoolean("group_joined", it.isNotEmpty()) }
        bundle.putInt("carousel_view_card", carouselPosition + 1)
        if (pair != null) {
            val onboardingCompleted = pair.first
            if (onboardingCompleted != null) {
                bundle.putBoolean("onboarding_completed", onboardingCompleted)
                if (onboardingCompleted && pair.second.isNotEmpty()) {
                    bundle.putStringArray("channel_joined_name", pair.second.toTypedArray())
                }
            }
        }
        AnalyticsLogger.logEvent("communities_db_banner_click", bundle)
        // Analytics is logged before navigation is requested; the community screen is requested
        // with the COMMUNITY_LAUNCHER type.
        dashboardCommonViewModel?.navigate(
            NavigationEvent(NavigationTarget.NAV_COMMUNITY, startActivityForResultLauncherType = LauncherType.COMMUNITY_LAUNCHER)
        )
    }

    /**
     * Takes off the child fragment tagged with the card type's tag; the card's container view
     * stays in map and on screen. commitAllowingStateLoss lets this run after the state was saved,
     * at the price of the removal being lost if that state is restored.
     */
    fun removeCard(cardType: CardType) {
        val fragment = childFragmentManager.findFragmentByTag(cardType.tag)
        if (fragment != null) {
            childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    /**
     * PROVIDER_ASSIGNED is left out. A disabled card gets a drawable drawn over it as its
     * foreground; enabling sets the foreground back to null. The common view model gets both the
     * flag and its inverse LiveData, and the scroll view is locked or unlocked to match.
     */
    fun setCardsEnabled(enabled: Boolean) {
        for (key in map.keys) {
            if (key != CardType.PROVIDER_ASSIGNED) {
                val view = map[key]
                view!!.foreground = if (enabled) null else ContextCompat.getDrawable(requireContext(), 2131100694)
            }
        }
        dashboardCommonViewModel?.let {
            it.cardsEnabled = enabled
            it.cardsDisabledState.value = !enabled
        }
        binding?.scrollView?.setScrollingEnabled(enabled)
    }

    /**
     * Shows at most once per stored "user_version_flow" value: the key is read and deleted before
     * the dialog is built, so even a NullPointerException thrown below leaves it deleted. Nothing
     * happens while the common view model blocks the dialog or when no key is stored.
     */
    fun showMigrationDialog() {
        val commonViewModel = dashboardCommonViewModel
        if (commonViewModel != null && commonViewModel.isMigrationDialogBlocked) return
        if (ApplicationPersistence.getInstance().containsKey("user_version_flow")) {
            val userVersion = ApplicationPersistence.getInstance().getStringValue("user_version_flow")
            ApplicationPersistence.getInstance().deleteKey("user_version_flow")
            val inflate = layoutInflater.inflate(R.layout.dialog_migrate_new_dashboard, null, false)
            var missingId = 2131361844
            // Each required view's id is stored in missingId before its lookup; a null result
            // leaves run early and reaches the throw after it, which names the last id tried.
            // Views only checked for presence are not used further.
            run {
                if (ViewBindings.findChildViewById<AppCompatImageView>(inflate, missingId) == null) return@run
                missingId = R.id.takeTourLayout
                val takeTourLayout = ViewBindings.findChildViewById<ConstraintLayout>(inflate, missingId) ?: return@run
                missingId = R.id.migrateFlowPointsContainerLayout
                val group = ViewBindings.findChildViewById<LinearLayout>(inflate, missingId) ?: return@run
                missingId = 2131365489
                if (ViewBindings.findChildViewById<QuicksandTextView>(inflate, missingId) == null) return@run
                missingId = 2131365936
                if (ViewBindings.findChildViewById<QuicksandTextView>(inflate, missingId) == null) return@run
                missingId = 2131365937
                if (ViewBindings.findChildViewById<QuicksandTextView>(inflate, missingId) == null) return@run
                missingId = 2131365941
                if (ViewBindings.findChildViewById<QuicksandTextView>(inflate, missingId) == null) return@run

                val root = inflate as CardView
                val styledDialog = UiUtils.getStyledDialog(root, requireContext(), R.style.BottomSheetDialog)
                // Back press and outside touches do not close it; only a dismiss call does.
                styledDialog.setCancelable(false)
                val dimension = resources.getDimension(R.dimen.font_size_one_fourty_five)
                val integers = arrayOf(
                    R.string.new_dashboard_migration_dashboard_point_1,
                    R.string.new_dashboard_migration_dashboard_point_2,
                    R.string.new_dashboard_migration_dashboard_point_3
                )
                // One bulleted row per string, three in all. getDimension already returns pixels,
                // so the sizes are set in COMPLEX_UNIT_PX to avoid scaling them a second time.
                for (i3 in 0 until 3) {
                    val intValue = integers[i3]
                    val point = layoutInflater.inflate(R.layout.custom_point_text_view, null) as LinearLayoutCompat
                    point.findViewById<QuicksandTextView>(R.id.pointTextView).text = getString(intValue)
                    point.findViewById<QuicksandTextView>(R.id.pointTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
                    point.findViewById<QuicksandTextView>(R.id.bulletTextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
                    group.addView(point)
                }
                takeTourLayout.setOnClickListener(MigrationTourClickListener(this, styledDialog, userVersion, 0))
                styledDialog.findViewById<View>(2131365643)
                    ?.setOnClickListener(MigrationDialogCloseListener(styledDialog, this, userVersion))
                styledDialog.show()
                val bundle = Bundle()
                bundle.putString("user_version", userVersion)
                AnalyticsLogger.logEvent("user_migrate_tour_dialogue_shown", bundle)
                // Returns from the whole function here; reaching the end of run means a view was
                // missing.
                return
            }
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
        }
    }

    /**
     * Starts routing only when a handler exists, the fragment is added and not detached, its view
     * exists, and routing is neither done nor running.
     */
    fun handleRouting() {
        try {
            val handler = v3ContainerViewModel.routingIntentHandler
            if (handler != null && !isDetached && isAdded && view != null && !handler.isRoutingCompleted
                && !handler.isRoutingGoingOn
            ) {
                // Marked running before posting, so a second call before the posted runnable runs
                // does not post it again.
                handler.isRoutingGoingOn = true
                // post defers the runnable to the main thread's message queue through the card
                // container, after the work already queued there.
                binding?.cardContainer?.post(ActionRunnable(6, this, handler))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * A hidden card is shown with its overlay; in every other case, including a missing binding,
     * both are hidden.
     */
    fun toggleProfileCard() {
        val profileCardView = binding?.profileCard?.cardView
        if (profileCardView != null && profileCardView.visibility == View.GONE) {
            binding?.profileCard?.cardView?.visibility = View.VISIBLE
            binding?.dimOverlay?.visibility = View.VISIBLE
            return
        }
        binding?.profileCard?.cardView?.visibility = View.GONE
        binding?.dimOverlay?.visibility = View.GONE
    }

    fun showMatchingProviders(list: List<String>?) {
        // A provider assigned event whose content is true means the matching and experiment cards
        // no longer apply: their child fragments are removed and the list is ignored.
        val event = v3ViewModel.providerAssignedEvent.value
        if (event != null && event.peekContent()) {
            if (map[CardType.MATCHING_PROVIDER] != null) removeCard(CardType.MATCHING_PROVIDER)
            if (map[CardType.PROVIDER_ENTRY_POINT_EXPERIMENT] != null) removeCard(CardType.PROVIDER_ENTRY_POINT_EXPERIMENT)
            return
        }

        // A null or empty list changes nothing. Otherwise the list is posted as a new
        // SingleUseEvent, the matching card is shown and the experiment card's fragment removed.
        if (!list.isNullOrEmpty()) {
            v3ViewModel.matchingProviders.value = SingleUseEvent(list)
            map[CardType.MATCHING_PROVIDER]?.visibility = View.VISIBLE
            if (map[CardType.PROVIDER_ENTRY_POINT_EXPERIMENT] != null) removeCard(CardType.PROVIDER_ENTRY_POINT_EXPERIMENT)
        }
    }

    override fun onCarouselPageChanged(position: Int) {
        carouselPosition = position
    }

    override fun openCommunity(bundle: Bundle?, url: String?) {
        // redirect_url is always put, even when null; the extra bundle is copied only when there
        // is one and the URL is non-blank. The launch goes through the container view model with
        // the COMMUNITY_LAUNCHER type.
        val intentToLaunch =
            Intent(requireActivity(), CommunitiesPwaActivity::class.java).putExtra("redirect_url", url)
        if (bundle != null && url != null && !url.isBlank()) {
            intentToLaunch.putExtras(bundle)
        }
        v3ContainerViewModel.launchIntent(LauncherType.COMMUNITY_LAUNCHER, intentToLaunch)
    }

    override fun onProfileClick() {
        // Two analytics events are logged on every click, before anything opens.
        val sourceBundle = Bundle()
        sourceBundle.putString("source", "home_top_right")
        AnalyticsLogger.logEvent("dashboard_profile_click", sourceBundle)
        val bundle = Bundle()
        bundle.putString("event_source", "android")
        AnalyticsLogger.logEvent("db_profile_click", bundle)
        // The profile switcher opens only with the common view model set, the multiple-profile
        // flag true and more than one profile counted; the flag true with a count of 1 opens the
        // profile screen instead.
        if (dashboardCommonViewModel != null
            && ApplicationPersistence.getInstance().getBooleanValue("is_multiple_profile_present", false)
            && ApplicationPersistence.getInstance().getIntValue("multiple_profile_users_count", 0) > 1
        ) {
            toggleProfileCard()
        } else {
            openProfile()
        }
        // A visible profile nudge is hidden and its click logged whichever screen opened.
        if (v3ContainerViewModel.isProfileNudgeVisible) {
            v3ContainerViewModel.hideProfileNudge()
            v3ContainerViewModel.logProfileNudgeClick()
        }
    }

    /**
     * replaceExisting false: the stored provider card is added to the container again, or a new
     * container is inflated with a fresh id and a provider fragment committed into it.
     * replaceExisting true: the view of cardType becomes the provider card's container and its map
     * entry moves to PROVIDER_ASSIGNED; with no such view nothing happens. The cache refresh runs
     * in either case.
     */
    fun addProviderAssignedCard(replaceExisting: Boolean, cardType: CardType) {
        midaDexViewModel.refreshCache()
        if (!replaceExisting) {
            val existingView = map[CardType.PROVIDER_ASSIGNED]
            if (existingView != null) {
                // Uses the same id onCreateView looks up for cardContainer.
                view?.findViewById<LinearLayoutCompat>(2131366352)?.addView(existingView)
            } else {
                // Inflated with the container as parent for its layout params but not attached, so
                // the addView below attaches it once.
                val cardView = requireActivity().layoutInflater.inflate(
                    2131560245, view?.findViewById<ViewGroup>(2131366352), false
                )
                view?.findViewById<LinearLayoutCompat>(2131366352)?.addView(cardView)
                // Inflated views share the layout's id; the fresh id lets the fragment transaction
                // find this container and no other.
                cardView.id = nextViewId
                nextViewId++
                val providerFragment = TeleEntryPointVariantGDashboardFragment()
                val transaction = childFragmentManager.beginTransaction()
                transaction.add(cardView.id, providerFragment, "dashboard_provider_assigned")
                transaction.commit()
                // Runs the commit at once rather than on a later main-thread pass, so the fragment
                // is attached before the view is recorded.
                childFragmentManager.executePendingTransactions()
                map[CardType.PROVIDER_ASSIGNED] = cardView
            }
        } else {
            val existingView = map[cardType]
            if (existingView != null) {
                val providerFragment = TeleEntryPointVariantGDashboardFragment()
                val transaction = childFragmentManager.beginTransaction()
                // Example: with cardType MATCHING_PROVIDER holding view V, the provider fragment
                // goes into V, V is shown, and map ends with PROVIDER_ASSIGNED pointing to V and
                // no MATCHING_PROVIDER entry.
                transaction.add(existingView.id, providerFragment, "dashboard_provider_assigned")
                transaction.commit()
                childFragmentManager.executePendingTransactions()
                existingView.visibility = View.VISIBLE
                map[CardType.PROVIDER_ASSIGNED] = existingView
                map.remove(cardType)
            }
        }
    }

    fun addTopBanners() {
        // Without a binding there is nowhere to add banners.
        val currentBinding = binding ?: return
        val cardContainer = currentBinding.cardContainer
        val existingView = map[CardType.TOP_SCROLL_BANNER]
        if (existingView != null) {
            // Re-attach at the same position so the banners are laid out again
            val indexOfChild = cardContainer.indexOfChild(existingView)
            cardContainer.removeView(existingView)
            cardContainer.addView(existingView, indexOfChild)
            return
        }
        val composeView = ComposeView(requireContext())
        composeView.tag = "topBannersComposeView"
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        composeView.layoutParams = LinearLayout.LayoutParams(-1, -2)
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.Default)
        // observeAsState makes the carousel recompose on each topBanners update; the value is null
        // while topBanners holds none.
        composeView.setContent {
            BannerCarousel(
                v3ViewModel.topBanners.observeAsState().value,
                BannerClickCallback(this@V3DashboardFragment, 6),
                BannerClickCallback(this@V3DashboardFragment, 2),
                DashboardPopupCallback(this@V3DashboardFragment, 3),
                CoachMarkCallback(this@V3DashboardFragment, 1),
                BannerActionHandler(this@V3DashboardFragment, 2),
                SwitchLambda(this@V3DashboardFragment, 15)
            )
        }
        // Added at the end of the card container and recorded, so the next call re-attaches this
        // view instead of building another.
        cardContainer.addView(composeView)
        map[CardType.TOP_SCROLL_BANNER] = composeView
    }

    fun checkTeleCoachMark() {
        if (teleCoachMarkBlocked) return
        var shouldShow = false
        // A cf-user whose "disable_cf_tele" is true, which is also the default when unset, never
        // gets the coach mark. Otherwise it is queued when any provider id is stored and the user
        // config does not hold true for "tele_var_g_coachmark".
        val isCfUser = SessionManager.getInstance().rolesSet().contains("cf-user")
        if (!isCfUser || !ApplicationPersistence.getInstance().getBooleanValue("disable_cf_tele", true)) {
            val therapist = SessionManager.getInstance().getStringValue("myTherapist")
            val coupleTherapist = SessionManager.getInstance().getStringValue("my_couple_therapist")
            val psychiatrist = SessionManager.getInstance().getStringValue("mypsychiatrist")
            // A stored id counts as present unless it is empty or the text "null".
            val hasProvider = (therapist != "null" && therapist != "")
                    || (psychiatrist != "null" && psychiatrist != "")
                    || (coupleTherapist != "null" && coupleTherapist != "")
            val coachMarkShown = FirebaseSingleton.user?.appConfig?.get("tele_var_g_coachmark") == true
            if (!coachMarkShown && hasProvider) {
                shouldShow = true
            }
        }
        if (shouldShow) {
            popupViewModel?.addPopup(PopupItemModel.DashboardPopup("tele_variant_g_coachmark", 1))
        }
    }

    fun onPopupTrigger(source: String) {
        // "db_launch" runs the popup check now or, while the dashboard loads, defers it;
        // "assessment" refreshes assessments if pending and runs a deferred launch check unless a
        // tele refresh is pending; "tele" runs the check when a tele refresh is pending, clearing
        // it first. Other sources do nothing.
        when (source) {
            "assessment" -> {
                val commonViewModel = dashboardCommonViewModel
                if (commonViewModel != null && commonViewModel.assessmentRefreshPending) {
                    commonViewModel.refreshAssessments()
                    dashboardCommonViewModel?.assessmentRefreshPending = false
                }
                // Example: "db_launch" during loading set the flag; this call clears it and runs
                // checkPopups(true, true), or, with a tele refresh pending, only clears it and
                // leaves the check to the "tele" trigger.
                if (pendingLaunchRefresh) {
                    pendingLaunchRefresh = false
                    val currentViewModel = dashboardCommonViewModel
                    if (currentViewModel == null || !currentViewModel.teleRefreshPending) {
                        checkPopups(true, true)
                    }
                }
            }
            "db_launch" -> {
                val commonViewModel = dashboardCommonViewModel
                if (commonViewModel != null && !commonViewModel.isDashboardLoading) {
                    checkPopups(true, true)
                } else {
                    pendingLaunchRefresh = true
                }
            }
            "tele" -> {
                val commonViewModel = dashboardCommonViewModel
                if (commonViewModel != null && commonViewModel.teleRefreshPending) {
                    commonViewModel.teleRefreshPending = false
                    // Both the flag and its LiveData are cleared before the check, so a repeated
                    // "tele" trigger does nothing.
                    commonViewModel.teleRefreshState.value = false
                    checkPopups(true, true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Builds the binding by hand only once: each required view is looked up by id, and the
        // first missing one throws a NullPointerException naming it. Later calls return the same
        // root.
        if (binding == null) {
            val root = layoutInflater.inflate(2131559210, null, false)
            var missingId = 2131362141
            // missingId holds the root-level id being looked up; a null result leaves this run and
            // reaches the throw below it.
            run {
                val dimOverlay = ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
                missingId = 2131362934
                val includedLayout = ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
                // The included layout's binding is made only to check its views; the result is not
                // kept.
                IncludedLayoutBinding.bind(includedLayout)
                missingId = 2131362935
                val fragmentViewContainer = ViewBindings.findChildViewById<ComposeView>(root, missingId) ?: return@run
                missingId = 2131363265
                val bottomBannerContainer = ViewBindings.findChildViewById<FrameLayout>(root, missingId) ?: return@run
                missingId = 2131364479
                val profileCardView = ViewBindings.findChildViewById<View>(root, missingId) ?: return@run
                var missingCardId = 2131362775
                // Profile card children are looked up the same way with missingCardId; their
                // failures reach the throw that names missingCardId.
                run card@{
                    if (ViewBindings.findChildViewById<ConstraintLayout>(profileCardView, missingCardId) == null) return@card
                    missingCardId = 2131362816
                    val firstActionLayout = ViewBindings.findChildViewById<ConstraintLayout>(profileCardView, missingCardId)
                        ?: return@card
                    missingCardId = 2131362823
                    val secondActionLayout = ViewBindings.findChildViewById<ConstraintLayout>(profileCardView, missingCardId)
                        ?: return@card
                    missingCardId = 2131362961
                    val profileComposeView = ViewBindings.findChildViewById<ComposeView>(profileCardView, missingCardId)
                        ?: return@card
                    missingCardId = 2131363992
                    if (ViewBindings.findChildViewById<AppCompatImageView>(profileCardView, missingCardId) == null) return@card
                    missingCardId = 2131364009
                    if (ViewBindings.findChildViewById<AppCompatImageView>(profileCardView, missingCardId) == null) return@card
                    missingCardId = 2131365983
                    val firstLabel = ViewBindings.findChildViewById<QuicksandTextView>(profileCardView, missingCardId)
                        ?: return@card
                    missingCardId = 2131365984
                    val secondLabel = ViewBindings.findChildViewById<QuicksandTextView>(profileCardView, missingCardId)
                        ?: return@card
                    missingCardId = 2131366278
                    if (ViewBindings.findChildViewById<QuicksandTextView>(profileCardView, missingCardId) == null) return@card
                    missingCardId = 2131366326
                    if (ViewBindings.findChildViewById<QuicksandTextView>(profileCardView, missingCardId) == null) return@card

                    val profileCard = CustomDashboardFragmentBinding.ProfileCard(
                        profileCardView as CardView, firstActionLayout, secondActionLayout,
                        profileComposeView, firstLabel, secondLabel
                    )
                    // These root-level lookups sit inside the card block but leave the outer run,
                    // so their failures are reported with missingId.
                    missingId = 2131366352
                    val cardContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(root, missingId) ?: return@run
                    missingId = 2131366353
                    val scrollView = ViewBindings.findChildViewById<LockableNestedScrollView>(root, missingId)
                        ?: return@run
                    missingId = 2131366354
                    if (ViewBindings.findChildViewById<LinearLayoutCompat>(root, missingId) == null) return@run

                    binding = CustomDashboardFragmentBinding(
                        root as ConstraintLayout, dimOverlay, fragmentViewContainer,
                        bottomBannerContainer, profileCard, cardContainer, scrollView
                    )
                    // Set before returning so onViewCreated sees whether the migration flow is
                    // pending.
                    hasUserVersionFlow = ApplicationPersistence.getInstance().containsKey("user_version_flow")
                    return binding?.root
                }
                throw NullPointerException(
                    "Missing required view with ID: " + profileCardView.resources.getResourceName(missingCardId)
                )
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
        hasUserVersionFlow = ApplicationPersistence.getInstance().containsKey("user_version_flow")
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Card views are dropped only when the fragment itself is destroyed; an exception
            // while clearing is logged, not thrown.
            map.clear()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.dismiss()
        dialog = null
    }

    override fun onResume() {
        super.onResume()
        // Not forced: popups show here only when the shared DashboardPopupViewModel.refreshPending
        // flag is set.
        checkPopups(false, false)
        // The companion flag is shared by all instances and consumed by the first resume that sees
        // it; the cache-refreshing reload is skipped when a provider assigned event holds true.
        if (refreshOnResume) {
            refreshOnResume = false
            val event = v3ViewModel.providerAssignedEvent.value
            if (event == null || !event.peekContent()) {
                refreshDashboard(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (requireActivity().intent.getStringExtra("link_type") == "selling_screen_test") {
            linkId = requireActivity().intent.getStringExtra("link_id")
        }

        val therapist = SessionManager.getInstance().getStringValue("myTherapist")
        val coupleTherapist = SessionManager.getInstance().getStringValue("my_couple_therapist")
        val psychiatrist = SessionManager.getInstance().getStringValue("mypsychiatrist")
        // True only when all three stored ids are empty or the text "null", the same test
        // checkTeleCoachMark uses.
        hasNoProvider = !((therapist != "null" && therapist != "")
                || (psychiatrist != "null" && psychiatrist != "")
                || (coupleTherapist != "null" && coupleTherapist != ""))

        binding?.dimOverlay?.setOnClickListener(OverlayClickDispatcher(this, 6))
        binding?.scrollView?.setOnScrollChangeListener(DashboardScrollListener(this, 3))

        // Fetched before any observer is attached; many methods here skip their work while it is
        // null.
        dashboardCommonViewModel = ViewModelProvider(requireActivity())[DashboardCommonViewModel::class.java]

        val parentViewModel = v3ViewModel
        // new_course_flag defaults to false when the activity intent lacks it.
        if (isFirstViewCreation) {
            val newCourseFlag = requireActivity().intent.getBooleanExtra("new_course_flag", false)
            parentViewModel.loadDashboard(newCourseFlag)
            parentViewModel.initDashboard()
            isFirstViewCreation = false
        } else if (map.containsKey(CardType.TOP_SCROLL_BANNER)) {
            addTopBanners()
        }
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so
        // registering them again on each view creation does not stack them.
        parentViewModel.cardsLiveData.observe(viewLifecycleOwner, ObserverWrapper(ParentStateObserver(this, 1)))
        parentViewModel.subscriptionEnabledEvents.observe(viewLifecycleOwner, ObserverWrapper(DispatchCallback(this, 7)::invoke))
        parentViewModel.matchingProviders.observe(viewLifecycleOwner, ObserverWrapper(DashboardDataObserver(this, 0)))
        parentViewModel.refreshEvents.observe(viewLifecycleOwner, ObserverWrapper(GoalsObserver(this, 0)))
        parentViewModel.toggleEvents.observe(viewLifecycleOwner, ObserverWrapper(ParentStateObserver(this, 0)))
        parentViewModel.communityGroupsData.observe(viewLifecycleOwner, ObserverWrapper(EngagementObserver(this, 9)))
        // The value is cast to a launcher type and activity result pair without a check.
        parentViewModel.activityResultEvent.observe(viewLifecycleOwner, ObserverWrapper { DashboardEventCallback(this, v3ContainerViewModel).invoke(it as Pair<LauncherType, ActivityResult>?) })
        parentViewModel.openSurveyEvents.observe(viewLifecycleOwner, ObserverWrapper(DashboardPopupCallback(this, 0)))
        parentViewModel.providerAssignedEvent.observe(
            viewLifecycleOwner, ObserverWrapper(ProviderMatchObserver(3, parentViewModel, this))
        )
        parentViewModel.boolEvents.observe(viewLifecycleOwner, ObserverWrapper(DashboardCardObserver(this, 0)))
        parentViewModel.dialogEvents.observe(viewLifecycleOwner, ObserverWrapper(EventCallback(this, 13)))
        parentViewModel.topBanners.observe(viewLifecycleOwner, ObserverWrapper(BannerStateObserver(this, 7)))
        teleEnabled = parentViewModel.configRepository.getTeleAvailability()

        val containerViewModel = v3ContainerViewModel
        // Collects container state for as long as the view exists
        viewLifecycleOwner.lifecycleScope.launch(
            block = ContainerStateCollector(null, containerViewModel, this) as suspend CoroutineScope.() -> Unit
        )
        containerViewModel.bottomBannerState.observe(viewLifecycleOwner, ObserverWrapper(BannerActionHandler(this, 0)))
        containerViewModel.mutableSmoothScrollLiveData.observe(viewLifecycleOwner, ObserverWrapper(DashboardDataObserver(this, 1)))
        containerViewModel.courseChangeFlagLiveData.observe(
            viewLifecycleOwner, ObserverWrapper(ContainerUpdateObserver(this, containerViewModel))
        )
        containerViewModel.loaderLiveData.observe(
            viewLifecycleOwner, ObserverWrapper(ContainerCardObserver(0, this, containerViewModel))
        )
        containerViewModel.routingState.observe(
            viewLifecycleOwner, ObserverWrapper(ContainerRoutingObserver(0, this, containerViewModel))
        )

        // Activity-scoped, so this is the same instance the popupViewModel field is set to further
        // down.
        val sharedPopupViewModel = ViewModelProvider(requireActivity())[DashboardPopupViewModel::class.java]
        // Each popup posted by the popup view model is shown by its kind (CaseLambda kind 1).
        val popupHandler = CaseLambda(1, this, sharedPopupViewModel)
        sharedPopupViewModel.popupEvents.observe(viewLifecycleOwner, ObserverWrapper { popupHandler(it) })
        sharedPopupViewModel.dismissEvents.observe(viewLifecycleOwner, ObserverWrapper(DashboardPopupCallback(this, 2)))
        sharedPopupViewModel.campaignEvents.observe(viewLifecycleOwner, ObserverWrapper(DashboardPopupCallback(this, 1)))
        sharedPopupViewModel.coachMarkEvents.observe(viewLifecycleOwner, ObserverWrapper(CoachMarkCallback(this, 0)))
        sharedPopupViewModel.bottomSheetEvents.observe(viewLifecycleOwner, ObserverWrapper(BannerActionHandler(this, 1)))
        sharedPopupViewModel.bannerEvents.observe(viewLifecycleOwner, ObserverWrapper(DashboardCardObserver(this, 1)))
        sharedPopupViewModel.nudgeEvents.observe(viewLifecycleOwner, ObserverWrapper(NudgeObserver(this, 9)))

        val user = FirebaseSingleton.user
        if (user != null) {
            val topicalCourseList = user.topicalCourseList
            if (topicalCourseList != null && !topicalCourseList.isEmpty()) {
                this.popupViewModel?.addPopup(PopupItemModel.DashboardPopup("dashboardTopicalPlanEndPopUp", 2))
                val topicalCourseViewModel = ViewModelProvider(requireActivity())[TopicalCourseViewModel::class.java]
                val currentUser = FirebaseSingleton.user
                if (currentUser != null) {
                    topicalCourseViewModel.syncTopicalCourses(currentUser)
                    var updated = false
                    // Each topical field is emptied only when it holds something, so updated is
                    // true only if the user actually changed.
                    if (currentUser.topicalCourseList.size > 0) {
                        currentUser.topicalCourseList = ArrayList()
                        updated = true
                    }
                    if (currentUser.topicalCourse != null) {
                        currentUser.topicalCourse = null
                        updated = true
                    }
                    if (currentUser.topicalGoals.size > 0) {
                        currentUser.topicalGoals = ArrayList()
                        updated = true
                    }
                    // Drop goals that came from the retired topical courses
                    val remainingGoals = currentUser.userGoals.filter { goal ->
                        val topicalSources = arrayOf(
                            "health-anxiety-and-panic-covid-2022", "time-management-2022", "motivation-2022",
                            "nurturing-relationships-2022", "conflict-resolution-2022", "covid-2022"
                        )
                        !topicalSources.contains(goal.source)
                    }
                    // Example: five goals, two of them from "time-management-2022", leave three,
                    // so the list is replaced and updated becomes true.
                    if (remainingGoals.size != currentUser.userGoals.size) {
                        currentUser.userGoals = ArrayList(remainingGoals)
                        updated = true
                    }
                    // The user is written back and the removal logged once, however many fields
                    // changed.
                    if (updated) {
                        FirebaseSingleton.updateUserOnFirebase()
                        fireAnalytics("topical_course_remove", getAnalyticsBundle())
                    }
                    // The remote removal and status fetch need a signed-in Firebase user; without
                    // one they are skipped.
                    FirebaseAuth.getInstance().currentUser?.uid?.let {
                        topicalCourseViewModel.removeTopicalData(it)
                    }
                }
                FirebaseAuth.getInstance().currentUser?.uid?.let {
                    topicalCourseViewModel.fetchTopicalStatus(it)
                }
            }
        }
        sharedPopupViewModel.queueState.observe(viewLifecycleOwner, ObserverWrapper(PopupQueueObserver(this, 6)))
        // The field is set only here, after all popup observers are attached; popupViewModel?.
        // calls earlier in this method reach it only if an earlier view creation had set it.
        this.popupViewModel = sharedPopupViewModel
        // With a migration flow pending, the launch trigger is not fired here.
        if (!hasUserVersionFlow) {
            onPopupTrigger("db_launch")
        }

        val messagingViewModel = ViewModelProvider(requireActivity())[DravoViaViewModel::class.java]
        dravoViaViewModel = messagingViewModel
        // Subscription data is requested on every view creation.
        messagingViewModel.fetchSubscriptionData()
        messagingViewModel.showDialog.observe(viewLifecycleOwner, ObserverWrapper(DashboardCardObserver(this, 2)))
        messagingViewModel.subscriptionChanged.observe(viewLifecycleOwner, ObserverWrapper(DashboardDataObserver(this, 2)))
        messagingViewModel.showHoldDialog.observe(
            viewLifecycleOwner, ObserverWrapper(SubscriptionStateObserver(1, messagingViewModel, this))
        )

        dashboardStateViewModel = ViewModelProvider(
            requireActivity(), DashboardStateViewModelFactory()
        )[DashboardStateViewModel::class.java]

        viewModelV4.allLoaded.observe(viewLifecycleOwner, ObserverWrapper(V4StateObserver(this, 0)))

        // Scoped to this fragment rather than the activity, so it lives as long as this fragment;
        // the current course is loaded on every view creation.
        val courseContentViewModel = ViewModelProvider(
            this, CourseContentViewModelFactory(MyApplication.getInstance(), CourseContentRepository())
        )[CourseContentViewModel::class.java]
        courseContentViewModel.loadCourse(FirebaseSingleton.user?.currentCourseName, true)

        binding?.let {
            val profileComposeView = it.profileCard.profileComposeView
            // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
            // ends with each view lifecycle; setContent runs again on the next view creation.
            profileComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            profileComposeView.setContent {
                ProfileHeaderContent(this@V3DashboardFragment)
            }
        }

        dashboardCommonViewModel?.navigationEvents?.observe(
            viewLifecycleOwner, ObserverWrapper(NavigationObserver(this, 0))
        )

        binding?.profileCard?.secondActionLayout?.setOnClickListener(ProfileCardClickListener(this, 0))
        binding?.profileCard?.firstActionLayout?.setOnClickListener(ProfileCardActionListener(this, 0))

        // Only while checkCouponCode is still true and a stored coupon code other than the empty
        // string exists; the flag is cleared before starting the activation screen.
        if (checkCouponCode && ApplicationPersistence.getInstance().getStringValue("ip_pr_coupon_code") != "") {
            checkCouponCode = false
            startActivity(Intent(requireActivity(), DeeplinkCodeActivationActivity::class.java))
        }
    }

    fun removeBottomBanner() {
        // Nothing to do when no bottom banner is shown.
        val bannerFragment = bottomBannerFragment ?: return
        // A plain commit, unlike the removals here that allow state loss.
        childFragmentManager.beginTransaction().remove(bannerFragment).commit()
        bottomBannerFragment = null
        // All scroll view padding goes back to zero, and the popup view model's active popup is
        // cleared along with hiding the container.
        binding?.scrollView?.setPaddingRelative(0, 0, 0, 0)
        popupViewModel?.clearActivePopup()
        binding?.bottomBannerContainer?.gone()
    }

    /** The sheet shown over the dashboard in its own container, if any. */
    var overlayFragment: Fragment? = null

    /** Takes the overlay sheet off the dashboard. */
    fun removeOverlayFragment() {
        val fragment = overlayFragment ?: return
        // Allows state loss so it can run after the state was saved; the field is cleared right
        // after the commit.
        childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        overlayFragment = null
    }

    fun removeVideoFragment() {
        try {
            // The video fragment lives in the activity's fragment manager under the tag "video",
            // not in this fragment's child manager; requireActivity throws when detached, which
            // the catch logs.
            val supportFragmentManager = requireActivity().supportFragmentManager
            val findFragmentByTag = supportFragmentManager.findFragmentByTag("video")
            if (findFragmentByTag != null) {
                supportFragmentManager.beginTransaction().remove(findFragmentByTag).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Builds one analytics event from the provider and the sheet kind. Example: isVideo false, two
     * testimonials, type "therapist", position 1 logs "provider_testimonial_dialog_dismiss" with
     * flow therapy, therapist_name, therapist_uuid, source in_app_testimonial, no reason and
     * position 1.
     */
    fun logProviderSheetDismiss(providerDetails: ProviderDetailHolderModel, isVideo: Boolean, position: Int) {
        try {
            removeVideoFragment()
            // The popup view model hears of the dismissal only for the non-video sheet.
            if (!isVideo) {
                popupViewModel?.onVideoDismissed()
            }
            var event = "in_app_fallback_sheet_dismiss"
            if (!isVideo && (providerDetails.addonProfileDetails?.testimonials?.size ?: 0) > 0) {
                event = "provider_testimonial_dialog_dismiss"
            }
            val bundle = Bundle()
            // Any type other than the two therapist types, including null, counts as psychiatry;
            // only "psychiatrist" gets the psychiatrist name keys.
            bundle.putString(
                "flow", when (providerDetails.providerType) {
                    "couplestherapist" -> "couples"
                    "therapist" -> "therapy"
                    else -> "psychiatry"
                }
            )
            if (providerDetails.providerType == "psychiatrist") {
                bundle.putString("psychiatrist_name", "${providerDetails.firstName} ${providerDetails.lastName}")
                bundle.putString("psychiatrist_uuid", providerDetails.uuid)
            } else {
                bundle.putString("therapist_name", "${providerDetails.firstName} ${providerDetails.lastName}")
                bundle.putString("therapist_uuid", providerDetails.uuid)
            }
            if (!isVideo) {
                bundle.putString(
                    "source",
                    if ((providerDetails.addonProfileDetails?.testimonials?.size ?: 0) > 0) "in_app_testimonial"
                    else "in_app_video_testimonial_fallback"
                )
            }
            bundle.putString("domain", FirebaseSingleton.user?.currentCourseName)
            bundle.putString("platform", "android_app")
            // reason is "video" for video, "testimonial" for a non-video sheet without
            // testimonials, and absent otherwise.
            if (isVideo) {
                bundle.putString("reason", "video")
            } else if ((providerDetails.addonProfileDetails?.testimonials?.size ?: 0) <= 0) {
                bundle.putString("reason", "testimonial")
            }
            if ((providerDetails.addonProfileDetails?.testimonials?.size ?: 0) > 0 && !isVideo) {
                bundle.putInt("position", position)
            }
            AnalyticsLogger.logEvent(event, bundle)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * The flag is ignored; this reloads through the container view model, not refreshDashboard.
     */
    override fun onContainerRefresh(flag: Boolean) {
        v3ContainerViewModel.refreshDashboard()
    }

    fun openProfile() {
        // Either screen is launched through the container view model with the
        // BOOKMARKING_AND_PROFILE_LAUNCHER type; the PWA one opens on the user profile redirect.
        if (v3ContainerViewModel.isTelePwaProfileEnabled) {
            val containerViewModel = v3ContainerViewModel
            val intent = Intent(requireContext(), TelecommunicationsPWAActivity::class.java)
                .putExtra("telecommuncation_redirect", TeleRedirect.USER_PROFILE)
            containerViewModel.launchIntent(LauncherType.BOOKMARKING_AND_PROFILE_LAUNCHER, intent)
        } else {
            v3ContainerViewModel.launchIntent(
                LauncherType.BOOKMARKING_AND_PROFILE_LAUNCHER,
                Intent(requireActivity(), ProfileRevampActivity::class.java)
            )
        }
    }

    /**
     * Both steps need a campaign card in map; without one the fragment is not added at all. The
     * margin dimension goes on all four sides before the fragment is committed into the card's
     * container.
     */
    fun addCampaignFragment(fragment: Fragment) {
        val campaignView = map[CardType.CAMPAIGN_DB_EXPERIMENT]
        if (campaignView != null) {
            val params = campaignView.layoutParams as ViewGroup.MarginLayoutParams
            val marginPx = requireContext().resources.getDimensionPixelSize(R.dimen.margin_sixteen)
            params.setMargins(marginPx, marginPx, marginPx, marginPx)
            campaignView.layoutParams = params
        }
        val containerView = map[CardType.CAMPAIGN_DB_EXPERIMENT]
        if (containerView != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(containerView.id, fragment, "dashboard_campaign_db_experiment")
            transaction.commit()
            // Runs the commit at once, so the campaign fragment is attached when this returns.
            childFragmentManager.executePendingTransactions()
        }
    }

    /** Calendar cards switch the whole dashboard's cards on and off through this. */
    override fun setEnabled(boolean: Boolean) = setCardsEnabled(boolean)

    /** A calendar card changed data the dashboard shows: reload it. */
    override fun onUpdate() = refreshDashboard(false)

    /** The log tag under the name the card callbacks use. */
    val TAG: String get() = logTag

    /** True when the user has no therapist, couples therapist or psychiatrist (hasNoProvider). */
    val noTherapistAssigned: Boolean get() = hasNoProvider

    /** The shared dashboard view model under the name the card callbacks use. */
    val homeViewModel: DashboardCommonViewModel? get() = dashboardCommonViewModel

    /** Set when a popup's close button hid it, before its dialog is dismissed (ActionClickListener 0). */
    var dialogDismissed = false

    /** The loading dialog shown while a dashboard request runs (BookingSheetHandler kind 0). */
    val lazyLocale: Lazy<Dialog> = lazy { UiUtils.getLoadingDialog(requireContext()) }

    /** The view model that keeps the current course's open day (CourseOpenDayHandler kind 0). */
    val bannerViewModel: NotV4DashboardViewModel? get() = viewModelV4

    /**
     * The "badge_earned" popup: shows the first badge the user has earned but not yet seen
     * ("badge_attained") in a bottom sheet and marks it seen ("badge_popup_displayed"); the next
     * popup may show once the sheet closes. Without such a badge the popup simply ends.
     */
    fun showBadgeEarnedSheet() {
        val badges = FirebaseSingleton.user?.userGamificationModel?.badges
        // The first entry, in the badges map's own iteration order, whose value is
        // "badge_attained".
        val key = badges?.entries?.firstOrNull { it.value == "badge_attained" }?.key
        if (badges == null || key == null) {
            popupViewModel?.onPopupDismissed()
            return
        }
        val badge = BadgeModel(key, false)
        val sheet = BottomSheetDialog(requireContext())
        val content = layoutInflater.inflate(R.layout.dashboard_badge_earned_sheet, null, false)
        content.findViewById<QuicksandTextView>(R.id.badgeEarnedTitle).setText(badge.titleRes)
        content.findViewById<QuicksandTextView>(R.id.badgeEarnedDescription).setText(badge.descriptionRes)
        content.findViewById<View>(R.id.badgeEarnedClose).setOnClickListener { sheet.dismiss() }
        sheet.setContentView(content)
        // Every way the sheet closes, the close button included, reaches this listener and lets
        // the next popup show.
        sheet.setOnDismissListener { popupViewModel?.onPopupDismissed() }
        // Marked seen and saved before the sheet shows, so a later call picks the next unseen
        // badge.
        badges[key] = "badge_popup_displayed"
        FirebaseSingleton.updateUserOnFirebase()
        sheet.show()
    }

    /** The name the card callbacks use for checkPopups. */
    fun refreshPopups(showSubscription: Boolean, retryRating: Boolean) = checkPopups(showSubscription, retryRating)

    /** The name the card callbacks use for refreshDashboard. */
    fun refreshDashboardData(refresh: Boolean) = refreshDashboard(refresh)

    fun checkPopups(force: Boolean, reset: Boolean) {
        val currentPopups = this.popupViewModel
        // Runs when forced or when the shared refreshPending flag is set, and never before
        // onViewCreated assigns popupViewModel. The arguments go to showPopups as (reset, force).
        if (currentPopups != null && (force || DashboardPopupViewModel.refreshPending)) {
            currentPopups.showPopups(reset, force)
        }
    }

    fun refreshDashboard(refreshCache: Boolean) {
        // Only when tele is known to be unavailable (false, not null).
        if (teleEnabled == false) {
            val containerViewModel = v3ContainerViewModel
            val configRepository = containerViewModel.repository
            val wasDisabled = configRepository.cfTeleEnabled
            // The value stored in cfTeleEnabled is true for a cf-user whose "disable_cf_tele" is
            // true or unset. Example: stored false, now true, so tele cards refresh and provider
            // status does not.
            val isDisabled = SessionManager.getInstance().rolesSet().contains("cf-user")
                    && ApplicationPersistence.getInstance().getBooleanValue("disable_cf_tele", true)
            configRepository.cfTeleEnabled = isDisabled
            if (wasDisabled != isDisabled && isDisabled) {
                containerViewModel.refreshTeleCards()
            }
            if (!configRepository.cfTeleEnabled) {
                v3ViewModel.refreshProviderStatus()
            }
        }
        // The cache refresh is optional; the parent dashboard reload always runs last.
        if (refreshCache) {
            midaDexViewModel.refreshCache()
        }
        v3ViewModel.refreshDashboard()
    }

    companion object {
        /**
         * Static and shared by every instance; onResume consumes it.
         */
        @JvmField
        var refreshOnResume = false

        /**
         * Logs a community banner click of [fragment] and opens the community; [data] is
         * (onboarding completed, joined channel names).
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun trackCommunitiesBannerClick(fragment: V3DashboardFragment, data: Pair<*, *>?) {
            // The cast is unchecked: data must be (Boolean?, ArrayList<String>) or null, or a
            // later read fails with ClassCastException.
            fragment.onCommunityBannerClick(data as Pair<Boolean?, ArrayList<String>>?)
        }
    }
}
