/*
 * Runs a multi-screen activity flow inside one host. onCreate reads the extras, builds the shared
 * view model and a navigation graph with one destination per known screen slug, then fetches the
 * flow in the view model's scope. When fetchCompleted turns true, initialiseActivity fills
 * vm.screens and onDataLoaded posts the move to the first screen. navigateToScreen maps a screen's
 * slug to its destination and records currentScreenIndex, which the other moves count from.
 * Screens drive the shared header, step progress and CTA block through the ScreenPresenter
 * overrides. CTA taps are passed back to the screen on show, and back first asks that screen
 * before popping one destination or closing with RESULT_OK.
 */
package com.dorrino.b2b.components.bririRia.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavOptions
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsHelper
import app.bririria.viewmodel.ActivityInfoFetchAll
import app.bririria.viewmodel.ActivityViewModel
import app.callbacks2.ClickDispatcher7
import app.callbacks2.ClickDispatcher8
import app.journal.ui.ActionDispatcher
import app.journal.ui.ActionDispatcher2
import app.ui.callbacks2.SingleUseEventHandler
import com.dorrino.b2b.R
import com.dorrino.b2b.components.bririRia.data.ActivitySaveAnalyticsModel
import com.dorrino.b2b.components.bririRia.data.NewDynamicActivityScreenDataClass
import com.dorrino.b2b.components.bririRia.fragments.N0ScreenIntroLoadingFragment
import com.dorrino.b2b.components.bririRia.fragments.N10CScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N10DScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N13AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N16AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N17AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N21AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N23AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N32AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N34AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N4BScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N8AScreenFragment
import com.dorrino.b2b.components.bririRia.fragments.N8BScreenFragment
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import dynamicactivity.tasks.NavigateWithScreenRunnable
import dynamicactivity.tasks.NavigationRunnable
import dynamicactivity.tasks.ProgressVisibilityRunnable
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import screens.BaseScreenFragment
import screens.ScreenPresenter

/**
 * The host of a dynamic activity: a flow of screens (the bririRia N..Screen fragments) that the
 * activity's document lists by slug. It keeps the shared header (heading, step progress, info and
 * close buttons) and the call-to-action block under the screen, and moves between the screens in
 * a nav host. Screens reach it as their [ScreenPresenter]; they share its [ActivityViewModel].
 *
 * Extras: activity_id, activity_name, course_name, goalSource, isMainActivity, showAltFeedback,
 * isGoalsClickabilityFlow and activity_save_analytics (an [ActivitySaveAnalyticsModel]).
 */
class NewDynamicParentActivity : AppCompatActivity(), ScreenPresenter {

    val logTag: String = LogHelper.makeLogTag("NewDynamicParentActivity")

    /**
     * Cleared in onDestroy. Every later use goes through ?., so it quietly does nothing once the
     * activity is gone.
     */
    var binding: ActivityNewDynamicParentBinding? = null

    /** The activity's view model, shared with its screens through the default factory. */
    var viewModel: ActivityViewModel? = null

    /**
     * Each provider hands out the same process-wide repository held in its companion, so creating
     * one per activity does not split that repository.
     */
    val dynamicActivityProvider = DynamicActivityProvider()

    /** Set when the learn-more dialog opens, so its analytics count as the revamped flow. */
    var isRevamped: Boolean = false

    /** The position of the shown screen in viewModel.screens. */
    var currentScreenIndex: Int = 0

    /** The step shown inside a multi-step screen, as the screen last reported it. */
    var currentStepIndex: Int = 0

    /**
     * Read from the extras in onCreate. A null activityId ends the activity there, before anything
     * is fetched.
     */
    var activityId: String? = null
    var activityName: String? = null
    var courseName: String? = null
    var goalSource: String? = null
    var isMainActivity: Boolean = false
    var showAltFeedback: Boolean = false
    var isGoalsClickabilityFlow: Boolean = false
    var saveAnalytics: ActivitySaveAnalyticsModel? = null

    /** What the activity was opened with; initialiseActivity reads its "screens". */
    val activityData: HashMap<String, Any?> = hashMapOf()

    /** The style of the call-to-action block the shown screen asked for (cta_type_1 ...). */
    var ctaSlug: String? = null
        /**
         * Only setCtaType changes it, together with the mute state.
         */
        private set

    /**
     * While true, taps on either CTA button are dropped by the listeners from setUpClicks.
     * setCtaType sets it: true for cta_type_1, false for any other type.
     */
    override var isMuted: Boolean = false

    /** The user's visible goals, counted once the activity opens; null until then. */
    private var goalCount: Int? = null

    /**
     * Set by setUpNavHost. While it is null, navigateToScreen does nothing and goBack closes the
     * activity.
     */
    private var navController: NavController? = null
    /**
     * Navigation and progress updates are posted here rather than run at once. onDestroy drops any
     * that are still pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Builds the shared ActivityViewModel around the provider's repository (screens use it too). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ActionDispatcher2(this, 12).invoke() as ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before setContentView, so the binding's views are the ones actually on screen.
        val viewSet = ActivityNewDynamicParentBinding.inflate(layoutInflater)
        binding = viewSet
        setContentView(viewSet.root)

        // Every extra is copied, not only the named ones below. The view model thus sees whatever
        // the opener passed, including a "screens" list if one was given.
        intent.extras?.let { extras ->
            extras.keySet().forEach { key -> @Suppress("DEPRECATION") activityData[key] = extras.get(key) }
        }
        activityId = intent.getStringExtra("activity_id")
        activityName = intent.getStringExtra("activity_name")
        courseName = intent.getStringExtra("course_name")
        goalSource = intent.getStringExtra("goalSource")
        isMainActivity = intent.getBooleanExtra("isMainActivity", false)
        showAltFeedback = intent.getBooleanExtra("showAltFeedback", false)
        isGoalsClickabilityFlow = intent.getBooleanExtra("isGoalsClickabilityFlow", false)
        // as? yields null when the extra is absent or of another type, rather than throwing.
        @Suppress("DEPRECATION")
        saveAnalytics = intent.getSerializableExtra("activity_save_analytics") as? ActivitySaveAnalyticsModel

        // ViewModelProvider(this) uses the overridden defaultViewModelProviderFactory, so the view
        // model is built around the shared repository.
        val vm = ViewModelProvider(this)[ActivityViewModel::class.java]
        viewModel = vm
        vm.activityName = activityName
        vm.mainActivity = isMainActivity
        vm.activityData.putAll(activityData)
        // The repository outlives activities, so these course fields are overwritten on every
        // open. They are not kept from an earlier flow.
        vm.repository.newDynamicData.apply {
            courseName = this@NewDynamicParentActivity.courseName
            courseId = activityId
            goalSource = this@NewDynamicParentActivity.goalSource
        }

        // The graph, click handlers and observers are set up before the fetch below is launched,
        // so its result has a graph to navigate in.
        setUpNavHost()
        setUpClicks(viewSet)
        observeViewModel(vm)

        // The screen on show gets the press first, and a true from its onBackPressed consumes it.
        // Otherwise the host steps back one screen or closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val screen = currentScreen()
                if (screen?.onBackPressed() == true) return
                goBack()
            }
        })

        // Logged before the id check, so an open without an id still counts as a start.
        AnalyticsHelper.logEvent("activity_start", analyticsBundle())

        val id = activityId
        // Without an id nothing can be loaded. The user sees the load-failed toast and the
        // activity ends before any fetch.
        if (id == null) {
            Toast.makeText(this, getString(R.string.dynamic_activity_load_failed), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Runs in the view model's scope, so the load is not cancelled by a configuration change.
        // Any exception becomes fetchCompleted = false, which the observer turns into the failure
        // toast and finish().
        vm.viewModelScope.launch {
            try {
                ActivityInfoFetchAll(vm, id, activityName ?: "").run(this)
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                vm.fetchCompleted.postValue(false)
            }
        }
        lifecycleScope.launch {
            // Needs a signed-in user; without one goalCount stays null. The current time is passed
            // in whole seconds, e.g. 12,345 ms becomes 12. A null result also leaves the count
            // null, and a failure is only logged.
            val userId = FirebaseAuth.getInstance().currentUser?.uid ?: return@launch
            try {
                goalCount = vm.goalsRepository.value.fetchGoals(userId, System.currentTimeMillis() / 1000)?.size
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    override fun onDestroy() {
        // Pending runnables refer to this activity. Removing them before the binding is cleared
        // keeps them from navigating or touching views after destruction.
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroy()
    }

    private fun setUpNavHost() {
        // After recreation the fragment manager already holds the host, so it is reused. A new
        // host is committed with commitNow so that its navController exists on the next line.
        val host = supportFragmentManager.findFragmentById(R.id.dynamic_nav_fragment) as? NavHostFragment
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.dynamic_nav_fragment, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val controller = host.navController
        val provider = controller.navigatorProvider
        val fragmentNavigator = provider.getNavigator(FragmentNavigator::class.java)
        // The graph is built in code: the intro destination plus one destination per SCREENS
        // entry, with ids from destinationId. For example "n10c", the fourth entry, gets 1003.
        val graph = NavGraph(provider.getNavigator(NavGraphNavigator::class.java))
        fun addScreen(id: Int, screenClass: Class<out Fragment>) {
            graph.addDestination(fragmentNavigator.createDestination().apply {
                this.id = id
                setClassName(screenClass.name)
            })
        }
        addScreen(INTRO_DESTINATION, N0ScreenIntroLoadingFragment::class.java)
        SCREENS.forEach { (slug, screenClass) -> addScreen(destinationId(slug), screenClass) }
        // Starting on the intro destination is what lets goBack treat reaching it as the bottom of
        // the flow.
        graph.setStartDestination(INTRO_DESTINATION)
        controller.graph = graph
        navController = controller
    }

    private fun setUpClicks(viewSet: ActivityNewDynamicParentBinding) {
        // Back goes through the back-press callback, so the shown screen handles it first.
        viewSet.backButton.setOnClickListener(ClickDispatcher8(this, 11))
        viewSet.closeButton.setOnClickListener { closeScreen() }
        viewSet.infoButton.setOnClickListener(ClickDispatcher7(this, 12))
        // Taps are forwarded to whichever screen currentScreen() finds. While isMuted is set, both
        // buttons do nothing.
        viewSet.cta1.setOnClickListener { if (!isMuted) currentScreen()?.onButton1Click() }
        viewSet.cta2.setOnClickListener { if (!isMuted) currentScreen()?.onButton2Click() }
    }

    private fun observeViewModel(vm: ActivityViewModel) {
        vm.uiDataLiveData.observe(this, Observer { ActionDispatcher(this, 9).invoke(it) })
        vm.singleUseEvent.observe(this, Observer { SingleUseEventHandler(1, this, vm).invoke(it) })
        // Only true and false act on the screen. A null value leaves the loader waiting.
        vm.fetchCompleted.observe(this, Observer { done ->
            if (done == true) {
                initialiseActivity(vm.activityData)
            } else if (done == false) {
                Toast.makeText(this, getString(R.string.dynamic_activity_load_failed), Toast.LENGTH_SHORT).show()
                finish()
            }
        })
        vm.openScreenEvent.observe(this, Observer { event ->
            val screen = event?.getContentIfNotHandled() ?: return@Observer
            // A screen opened on top of the flow is shown right after the current one.
            val at = (currentScreenIndex + 1).coerceAtMost(vm.screens.size)
            // With currentScreenIndex 2 and three screens, at is 3 and the screen is appended. The
            // cap keeps add() within 0..size.
            vm.screens.add(at, screen)
            vm.pendingScreen = null
            handler.post(NavigateWithScreenRunnable(this, at, "open_screen", true, Ref.ObjectRef()))
        })
    }

    /**
     * Reads the flow's screens from [activityData] ("screens": a list of screen maps) when it holds
     * them, else starts again from the flow as first loaded, and shows its first screen.
     */
    fun initialiseActivity(activityData: Map<String, Any?>?) {
        // Before onCreate sets the view model there is nothing to fill.
        val vm = viewModel ?: return
        val rawScreens = activityData?.get("screens") as? List<*>
        if (rawScreens != null) {
            val gson = Gson()
            // Entries may already be screen objects, or maps from the extras or JSON, which go
            // through Gson's tree conversion. An entry that fails to convert is logged and
            // dropped, and the flow keeps the rest.
            val parsed = rawScreens.mapNotNull { raw ->
                try {
                    (raw as? NewDynamicActivityScreenDataClass)
                        ?: gson.fromJson(gson.toJsonTree(raw), NewDynamicActivityScreenDataClass::class.java)
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                    null
                }
            }
            vm.screens.clear()
            vm.screens.addAll(parsed)
            // A copy is saved so that a later call without "screens" can restart from this list.
            // vm.screens may have changed by then, for example through openScreenEvent inserts.
            vm.defaultScreens = ArrayList(parsed)
        } else {
            // With neither a "screens" list nor saved defaults, vm.screens is left as it is.
            vm.defaultScreens?.let { defaults ->
                vm.screens.clear()
                vm.screens.addAll(defaults)
            }
        }
        // A restart begins at the first screen.
        currentScreenIndex = 0
        vm.dataLoaded.value = vm.screens.isNotEmpty()
        onDataLoaded(vm.screens.isNotEmpty())
    }

    /** Shows the header and CTA block and the first screen once the flow is loaded. */
    fun onDataLoaded(loaded: Boolean) {
        // The visibility update and the first navigation are posted to the main handler in that
        // order. Both run after this call returns, one after the other.
        handler.post(ProgressVisibilityRunnable(loaded, this))
        if (loaded) {
            handler.post(NavigationRunnable(this, currentScreenIndex, "start", false, Ref.ObjectRef()))
        }
    }

    /**
     * Shows the screen at [index] of the flow. [previousScreenId] and [previousSlug] name the
     * screen it was opened from; a null [navOptions] slides the screen in when [animate] is set.
     */
    fun navigateToScreen(
        index: Int,
        source: String?,
        animate: Boolean,
        navOptions: NavOptions?,
        previousScreenId: String?,
        previousSlug: String?
    ) {
        // getOrNull gives null for any index outside the list. An index at or past the end closes
        // the activity, and a negative one is ignored; with five screens, index 5 closes.
        val screen = viewModel?.screens?.getOrNull(index)
        if (screen == null) {
            // Past the last screen the flow is done.
            if (index >= (viewModel?.screens?.size ?: 0)) closeScreen()
            return
        }
        // Slugs are matched in lower case, as the SCREENS keys are, so "N8A" becomes "n8a" and
        // lands on destination 1002. An unknown slug is logged and the flow stays where it is.
        val slug = screen.slug.lowercase()
        if (SCREENS.none { it.first == slug }) {
            LogHelper.e(logTag, "no screen for slug ${screen.slug}")
            return
        }
        // The fragment reads its place and its parent from these arguments. goBack reads
        // "position" back after popping.
        val args = Bundle().apply {
            putInt("position", index)
            putString("slug", screen.slug)
            putString("screenId", screen.screenId)
            putString("cta_slug", screen.ctaSlug)
            // Only a Boolean true in the screen's data shows the button; a string "true" does not.
            putBoolean("show_info_button", screen.data?.get("show_info_button") == true)
            putString("source", source)
            putString("parentSlug", previousSlug)
            putString("parentScreenId", previousScreenId)
        }
        // Explicit navOptions win. Otherwise animate picks the slide-in and fade set, and null
        // options navigate with no custom animation.
        val options = navOptions ?: if (animate) {
            NavOptions.Builder()
                .setEnterAnim(android.R.anim.slide_in_left)
                .setExitAnim(android.R.anim.fade_out)
                .setPopEnterAnim(android.R.anim.fade_in)
                .setPopExitAnim(android.R.anim.slide_out_right)
                .build()
        } else null
        // Index and step are updated before navigate(), so code that runs during the navigation
        // reads the new position. The step restarts at 0.
        currentScreenIndex = index
        currentStepIndex = 0
        navController?.navigate(destinationId(slug), args, options)
    }

    /** The screen fragment on show in the nav host, if any. */
    fun currentScreen(): BaseScreenFragment? {
        val host = supportFragmentManager.findFragmentById(R.id.dynamic_nav_fragment) as? NavHostFragment
        // Prefers the nav host's primary navigation fragment and falls back to the last fragment
        // added. It is null when neither is a BaseScreenFragment.
        return host?.childFragmentManager?.primaryNavigationFragment as? BaseScreenFragment
            ?: host?.childFragmentManager?.fragments?.lastOrNull() as? BaseScreenFragment
    }

    /**
     * Starts from the opener's bundle when one came with the extras. These keys are then written
     * into that same Bundle object on each call.
     */
    private fun analyticsBundle(): Bundle = (saveAnalytics?.analyticBundle ?: Bundle()).apply {
        putString("activity_name", activityName)
        putString("activity_id", activityId)
        putString("course", courseName)
        putBoolean("main_activity", isMainActivity)
    }

    // ── header ─────────────────────────────────────────

    fun setHeaderText(text: String?) {
        // A null heading shows as empty text rather than keeping the old heading.
        binding?.headerText?.text = text ?: ""
    }

    override fun setHeading(heading: String?) = setHeaderText(heading)

    /**
     * Read back from the view, so it reflects whatever was shown last, whoever set it.
     */
    override val headingText: String? get() = binding?.headerText?.text?.toString()

    override fun showProgress(show: Boolean) {
        binding?.stepProgress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun updateProgress(done: Int, total: Int) = setProgress(done, total)

    override fun setProgress(current: Int, total: Int) {
        val bar = binding?.stepProgress ?: return
        // A total below 1 shows an empty bar with max 1. Otherwise the progress is clamped to
        // 0..total, e.g. (5, 3) shows 3 of 3 and (-2, 4) shows 0 of 4.
        if (total < 1) {
            bar.max = 1
            bar.progress = 0
        } else {
            bar.max = total
            bar.progress = current.coerceIn(0, total)
        }
    }

    /** Shows the step progress from empty, before a screen sets its own. */
    override fun reset() {
        showProgress(true)
        resetProgress()
    }

    /** Hides the step progress for a screen that has none. */
    override fun release() = showProgress(false)

    override fun setInfoButton(showInfo: Boolean?) {
        binding?.infoButton?.visibility = if (showInfo == true) View.VISIBLE else View.GONE
    }

    override fun showInfo() {
        binding?.infoButton?.performClick()
    }

    // ── call to action ─────────────────────────────────

    fun setCtaTexts(cta1Text: String?, cta2Text: String?, ctaHeaderText: String?, ctaSubHeaderText: String?) {
        val viewSet = binding ?: return
        // Shows the whole CTA block, then hides each text that is null or blank. hideCta and pause
        // hide the block again.
        viewSet.layoutBottom.visibility = View.VISIBLE
        setCta(cta1Text, cta2Text)
        viewSet.ctaHeaderText.text = ctaHeaderText ?: ""
        viewSet.ctaHeaderText.visibility = if (ctaHeaderText.isNullOrBlank()) View.GONE else View.VISIBLE
        viewSet.ctaSubHeaderText.text = ctaSubHeaderText ?: ""
        viewSet.ctaSubHeaderText.visibility = if (ctaSubHeaderText.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    override fun setCta(cta1Text: String?, cta2Text: String?, progress: String?) {
        val viewSet = binding ?: return
        viewSet.cta1.text = cta1Text ?: ""
        viewSet.cta1.visibility = if (cta1Text.isNullOrBlank()) View.GONE else View.VISIBLE
        viewSet.cta2.text = cta2Text ?: ""
        viewSet.cta2.visibility = if (cta2Text.isNullOrBlank()) View.GONE else View.VISIBLE
        // A progress of "2/5" also shows the step bar at 2 of 5. A part that does not parse counts
        // as 0: "x/5" gives 0 of 5, and "3" gives 3 of 0, which is an empty bar. A null or blank
        // progress leaves the bar untouched.
        if (!progress.isNullOrBlank()) {
            val splits = progress.split("/")
            showProgress(true)
            setProgress(splits.getOrNull(0)?.toIntOrNull() ?: 0, splits.getOrNull(1)?.toIntOrNull() ?: 0)
        }
    }

    override fun setCtaType(ctaType: String?) {
        ctaSlug = ctaType
        // cta_type_1 waits for the screen to unmute it; the other types take taps at once.
        isMuted = ctaType == "cta_type_1"
        // Every type change re-enables the first button, undoing an earlier setCtaEnabled(false)
        // or setLoading(true).
        setCtaEnabled(true)
    }

    override fun setCtaEnabled(enabled: Boolean) {
        // Only the first button is enabled, disabled or dimmed to half alpha; the second one is
        // left as it is.
        binding?.cta1?.isEnabled = enabled
        binding?.cta1?.alpha = if (enabled) 1f else 0.5f
    }

    fun hideCta() {
        binding?.layoutBottom?.visibility = View.GONE
    }

    /** The screen waits on its own content: the CTA block is hidden until a screen sets it again. */
    override fun pause() = hideCta()

    override fun setLoading(loading: Boolean) {
        // Shows the spinner over the screen container and disables cta1 while loading. A false
        // value enables cta1 again.
        binding?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
        binding?.cta1?.isEnabled = !loading
    }

    // ── moving between screens ─────────────────────────

    override fun setPosition(position: Int) {
        // Only records the position; nothing is shown until a navigation call runs.
        currentScreenIndex = position
    }

    override fun setIndex(index: Int) {
        // Only records the step reported by the screen. navigateToScreen resets it to 0.
        currentStepIndex = index
    }

    override fun goToPosition(position: Int) {
        // Posted with "position" as the navigation source and with animation on.
        handler.post(NavigationRunnable(this, position, "position", true, Ref.ObjectRef()))
    }

    override fun goToScreen(slug: String) {
        // Searches the flow's own list case-insensitively, not SCREENS, so the first match wins
        // when a slug repeats. The slug itself is passed on as the navigation source.
        val index = viewModel?.screens?.indexOfFirst { it.slug.equals(slug, ignoreCase = true) } ?: -1
        if (index < 0) {
            LogHelper.e(logTag, "no screen $slug in the flow")
            return
        }
        handler.post(NavigationRunnable(this, index, slug, true, Ref.ObjectRef()))
    }

    override fun goToNextScreen(animate: Boolean) {
        // Counted from currentScreenIndex, so a value set through setPosition shifts where this
        // lands.
        handler.post(NavigateWithScreenRunnable(this, currentScreenIndex + 1, "next", animate, Ref.ObjectRef()))
    }

    /** One screen back; from the first screen the activity closes. */
    override fun goBack() {
        val controller = navController
        val previous = controller?.previousBackStackEntry
        // The intro destination counts as the bottom of the flow: stepping back onto it closes the
        // activity instead of showing the loader again.
        if (controller == null || previous == null || previous.destination.id == INTRO_DESTINATION) {
            closeScreen()
            return
        }
        controller.popBackStack()
        // After popping, the index is read from the "position" argument of the screen now shown,
        // and is 0 if that argument is absent.
        currentScreenIndex = controller.currentBackStackEntry?.arguments?.getInt("position", 0) ?: 0
    }

    override fun popBackStack(count: Int) {
        // Each step is a full goBack. A count larger than the number of screens behind the current
        // one ends in closeScreen.
        repeat(count) { goBack() }
    }

    override fun closeScreen() {
        // Logs the close and returns RESULT_OK whether the flow was finished or left early.
        AnalyticsHelper.logEvent("activity_close", analyticsBundle())
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Null until the goal fetch in onCreate succeeds, and stays null without a signed-in user.
     */
    override fun getGoalCount(): Int? = goalCount

    companion object {
        /**
         * Kept apart from the 1000-based screen ids, so the intro never collides with a screen
         * destination.
         */
        private const val INTRO_DESTINATION = 1

        /** The screens a flow can list, by slug. */
        private val SCREENS: List<Pair<String, Class<out Fragment>>> = listOf(
            "n4b" to N4BScreenFragment::class.java,
            "n8a" to N8AScreenFragment::class.java,
            "n8b" to N8BScreenFragment::class.java,
            "n10c" to N10CScreenFragment::class.java,
            "n10d" to N10DScreenFragment::class.java,
            "n13a" to N13AScreenFragment::class.java,
            "n16a" to N16AScreenFragment::class.java,
            "n17a" to N17AScreenFragment::class.java,
            "n21a" to N21AScreenFragment::class.java,
            "n23a" to N23AScreenFragment::class.java,
            "n32a" to N32AScreenFragment::class.java,
            "n34a" to N34AScreenFragment::class.java,
        )

        /**
         * Ids follow SCREENS order: "n4b" is 1000 and "n34a" is 1011. A slug that is not listed
         * would give 999, so navigateToScreen checks the slug first.
         */
        private fun destinationId(slug: String): Int = 1000 + SCREENS.indexOfFirst { it.first == slug }
    }
}
