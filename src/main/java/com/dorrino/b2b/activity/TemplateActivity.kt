package com.dorrino.b2b.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.model.TemplateModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.CustomActivity

/**
 * Hosts the screens of an activity template (a day-plan activity opened with a "day_plan" extra,
 * or a goal flow opened with "source" = "goals") as fragments in one container. The screens share
 * their answers through templateData.
 */
open class TemplateActivity : CustomActivity() {

    /** Values the template's screens hand to one another, by key ("data", "list", "sleep_time"...). */
    val templateData: HashMap<String, Any?> = hashMapOf()

    /** The screens' answers and data, kept with the rest of the template's values. */
    val answers: HashMap<String, Any?> get() = templateData
    val screenData: HashMap<String, Any?> get() = templateData
    val userData: HashMap<String, Any?> get() = templateData
    val extras: HashMap<String, Any?> get() = templateData

    val logTag: String = LogHelper.makeLogTag(TemplateActivity::class.java)

    /** The loaded template: its screens, the goal it logs under (label) and its log screen's title. */
    var templateModel: TemplateModel? = null

    /** The step the template is on, as the screens report it. */
    var currentStep: Int = 0

    /** Set while the user edits an earlier answer rather than going through the steps. */
    var isEditing: Boolean = false

    /** Set once a screen was opened from the goals screen. */
    var openedFromGoals: Boolean = false

    override val screenContainerId: Int
        get() = CONTAINER_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The template's progress bar (hidden until a screen reports progress) above the screens.
        progressView = android.widget.ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            visibility = android.view.View.GONE
        }
        setContentView(android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            addView(progressView, android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ))
            addView(FrameLayout(this@TemplateActivity).apply { id = CONTAINER_ID }, android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
            ))
        })
    }

    override fun onStart() {
        super.onStart()
        isStopped = false
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onPause() {
        isPaused = true
        super.onPause()
    }

    override fun onStop() {
        isStopped = true
        super.onStop()
    }

    /** Shows the fragment in place of the current screen; back returns to the screen before it. */
    override fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(CONTAINER_ID, fragment, fragment.javaClass.simpleName)
        if (supportFragmentManager.findFragmentById(CONTAINER_ID) != null) {
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        transaction.commit()
    }

    /** The user's goal this template logs under (its label); null when the user has none. */
    fun currentGoal(): Goal? {
        val label = templateModel?.label ?: return null
        return FirebaseSingleton.user?.userGoals?.firstOrNull { it.goalId == label }
    }

    fun getScreenTitle(): String? = templateModel?.logScreenTitle

    fun showFragment(fragment: Fragment) = replaceFragment(fragment)

    fun setStep(step: Int) {
        currentStep = step
    }

    /** Whether the template was opened with this extra set to this value. */
    fun hasIntentExtra(key: String, value: String): Boolean = intent.getStringExtra(key) == value

    /** Leaves a template opened from the goals screen, back to it. */
    fun exitActivity() = returnToGoals()

    fun closeTemplate() = finishTemplate()

    /** After the score is given, the template moves on to its next screen. */
    fun onRatingSubmitted() = goToNextScreen()

    /** Ends the template opened from the goals screen, which is then shown again. */
    fun returnToGoals() {
        setResult(RESULT_OK)
        finish()
    }

    /** Ends the template flow. */
    fun finishTemplate() {
        finish()
    }

    /** The data the template was opened with ("temp_data"), handed back to the opener with the result. */
    val tempData: String?
        get() = intent.getStringExtra("temp_data")

    /** The position of the item the template was opened for ("position"); -1 when none. */
    val position: Int
        get() = intent.getIntExtra("position", -1)

    /** Shows a blocking progress dialog while a screen saves or loads; false closes it. */
    fun setLoading(loading: Boolean) {
        if (loading) {
            if (progressDialog?.isShowing == true) return
            progressDialog = android.app.Dialog(this).apply {
                setCancelable(false)
                setContentView(android.widget.ProgressBar(this@TemplateActivity))
                window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
                show()
            }
        } else {
            dismissProgress()
        }
    }

    /** Goes back to the goals screen the template was opened from. */
    fun navigateToGoals() = returnToGoals()

    /** Goes back one screen of the template. */
    fun navigateBack() = goBack()

    /** Shows a short message (a string resource) to the user. */
    fun showMessage(resId: Int) {
        android.widget.Toast.makeText(this, getString(resId), android.widget.Toast.LENGTH_SHORT).show()
    }

    // ---- The template's screens and where the user is among them ----

    /** The template's screens in order; empty until the template is loaded. */
    val screens: List<com.dorrino.b2b.model.ScreenModel>
        get() = templateModel?.template ?: emptyList()

    /** The slug of the screen the template is on ("s145", "r22-b" ...); null before it is loaded. */
    fun currentSlug(): String? = screens.getOrNull(currentStep)?.slug

    fun getScreenId(): String? = currentSlug()

    fun getCurrentScreenId(): String? = currentSlug()

    fun currentScreenId(): String? = currentSlug()

    /** The current screen's slug, as a property. */
    val screenId: String?
        @JvmName("currentScreenSlug") get() = currentSlug()

    /** Whether the template is on its last screen. */
    val isLastScreen: Boolean
        get() = currentStep >= screens.size - 1

    /** The goal whose data the template's screens add their results to. */
    fun getDataModel(): Goal? = currentGoal()

    /**
     * Returns to an earlier screen of the template: the screens after the first are on the back
     * stack in order, so those above the screen at [index] are popped. The step is then [index].
     */
    fun goToScreen(index: Int) {
        val step = index.coerceAtLeast(0)
        val manager = supportFragmentManager
        if (step < manager.backStackEntryCount) {
            manager.popBackStack(
                manager.getBackStackEntryAt(step).id,
                androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        currentStep = step
        updateProgress(step)
    }

    /** Shows the page (screen) at [page] of the template. */
    fun jumpToPage(page: Int) = goToScreen(page)

    /** Shows the next step's screen, one step further on. */
    fun moveToNextStep(fragment: Fragment) {
        currentStep += 1
        replaceFragment(fragment)
        updateProgress(currentStep)
    }

    /** Shows [fragment] as the current screen. */
    fun replaceScreen(fragment: Fragment) = replaceFragment(fragment)

    fun pushFragment(fragment: Fragment) = replaceFragment(fragment)

    /** The fragment manager the template's screens are shown with. */
    val templateFragmentManager: androidx.fragment.app.FragmentManager?
        get() = supportFragmentManager

    val screenFragmentManager: androidx.fragment.app.FragmentManager?
        get() = supportFragmentManager

    /**
     * The activity's own back: one screen back while there is one; from the first screen a
     * template opened from the goals screen returns to it, any other ends.
     */
    fun handleBack() {
        val manager = supportFragmentManager
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
            if (currentStep > 0) currentStep -= 1
        } else if (hasIntentExtra("source", "goals")) {
            returnToGoals()
        } else {
            finishTemplate()
        }
    }

    /** Ends the template flow (the opener was not the goals screen). */
    fun finishFlow() = finishTemplate()

    /** Ends the template, back to the goals screen it was opened from. */
    fun finishToGoals() = returnToGoals()

    // ---- Values the screens share ----

    /** The screens' results, kept with the rest of the template's values. */
    val resultMap: HashMap<String, Any?> get() = templateData
    val screenValues: HashMap<String, Any?> get() = templateData
    val params: HashMap<String, Any?> get() = templateData
    val map: HashMap<String, Any?> get() = templateData
    val dataMap: HashMap<String, Any?> get() = templateData
    val activityData: HashMap<String, Any?> get() = templateData
    val flags: HashMap<String, Any?> get() = templateData
    val stateBundle: HashMap<String, Any?> get() = templateData
    val templateParams: HashMap<String, Any?> get() = templateData
    val userDataMap: HashMap<String, Any?> get() = templateData

    /** The area (torleLor) the template was opened for ("torleLor"); empty when none. */
    val torleLor: String
        get() = intent.getStringExtra("torleLor") ?: ""

    val isTorleLorActive: Boolean
        get() = torleLor.isNotEmpty()

    /** Keeps the score the template's rating step was given. */
    val templateActivityViewModel: TemplateActivityViewModel by viewModels()

    /** The course the template belongs to: its mini course (torleLor), else the "mcCourse" it was opened with. */
    fun courseKey(): String? = torleLor.ifEmpty { intent.getStringExtra("mcCourse") }

    /** Opened from the goals screen ("source" = "goals"): on completion it returns there. */
    val exitOnComplete: Boolean
        get() = hasIntentExtra("source", "goals")

    val isGoalFlow: Boolean
        get() = hasIntentExtra("source", "goals")

    /** The template logs to a goal (its "log" value is set). */
    val isLogFlow: Boolean
        get() = templateData["log"] == true

    val isEditFlow: Boolean
        get() = isEditing

    // ---- What the screens have done so far ----

    /** A result of this visit was already added to the goal; later ones replace it. */
    var resultAdded: Boolean = false
    var resultsStarted: Boolean = false
    var listStarted: Boolean = false
    var isResultLogged: Boolean = false
    var resultSaved: Boolean = false
    var goalLogAdded: Boolean = false
    var isSubmitted: Boolean = false
    var isRequested: Boolean = false
    var activityCompleted: Boolean = false
    var finishRequested: Boolean = false

    /** Set while a screen handles back itself. */
    var isBackHandled: Boolean = false

    /** The screen was opened to map its result to a goal log (add or not). */
    var mapToAddLogOrNot: Boolean = false

    /** The goal log screen was launched from this template. */
    var isGoalLogFragmentLaunch: Boolean = false

    /** Whether the current screen was answered. */
    var isAnswered: Boolean = false
        private set

    fun setAnswered(answered: Boolean) {
        isAnswered = answered
    }

    /** The position last selected on a list screen. */
    var selectedPosition: Int = -1

    /** The index of the entry the current list screen works on (the last one added). */
    var currentIndex: Int = 0

    /** Selects [position] on the current list screen, scrolling to it. */
    fun selectPosition(position: Int) {
        selectedPosition = position
        scrollToItem(position)
    }

    /** Scrolls the current screen's list to [position]. */
    fun scrollToItem(position: Int) {
        val view = supportFragmentManager.findFragmentById(CONTAINER_ID)?.view ?: return
        val list = findRecyclerView(view) ?: return
        list.post { list.scrollToPosition(position.coerceAtLeast(0)) }
    }

    private fun findRecyclerView(view: android.view.View): androidx.recyclerview.widget.RecyclerView? {
        if (view is androidx.recyclerview.widget.RecyclerView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) {
                findRecyclerView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    // ---- Result, progress and messages ----

    /**
     * Hands [result] back to the opener as the activity's result, with the data and position
     * the template was opened with.
     */
    fun setScreenResult(result: Int) {
        templateData["screen_result"] = result
        setResult(RESULT_OK, android.content.Intent().apply {
            putExtra("screen_result", result)
            tempData?.let { putExtra("temp_data", it) }
            putExtra("position", position)
        })
    }

    /** The template was completed with [result]: the progress is full and the opener gets it. */
    fun showCompletionResult(result: Int) {
        activityCompleted = true
        templateData["completion_result"] = result
        updateProgress(screens.size - 1)
        setScreenResult(result)
    }

    /** The progress bar over the screens. */
    private var progressView: android.widget.ProgressBar? = null

    /** Keeps the progress bar hidden. */
    var hideProgress: Boolean = false
        set(value) {
            field = value
            if (value) progressView?.visibility = android.view.View.GONE
        }

    /** Set when the screens show no tiles. */
    var hideTiles: Boolean = false

    var isPaused: Boolean = false
        private set
    var isStopped: Boolean = false
        private set

    /** Shows the template at step [step] of its screens on the progress bar. */
    fun updateProgress(step: Int) {
        currentStep = step.coerceAtLeast(0)
        val bar = progressView ?: return
        val count = screens.size
        if (count == 0 || hideProgress) {
            bar.visibility = android.view.View.GONE
            return
        }
        bar.max = count
        bar.progress = (currentStep + 1).coerceAtMost(count)
        bar.visibility = android.view.View.VISIBLE
    }

    fun showLoading(loading: Boolean) = setLoading(loading)

    fun showProgressBar(loading: Boolean) = setLoading(loading)

    fun showLoader(loading: Boolean) = setLoading(loading)

    fun showProgress(loading: Boolean) = setLoading(loading)

    fun showProgressDialog(loading: Boolean) = setLoading(loading)

    /** Shows a short message (a string resource) in a snackbar over the screens. */
    fun showSnackBar(resId: Int) {
        val view = findViewById<android.view.View>(CONTAINER_ID) ?: window.decorView
        com.google.android.material.snackbar.Snackbar.make(view, getString(resId),
            com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show()
    }

    // ---- Further names the screens use for the same steps ----

    fun goToStep(step: Int) = goToScreen(step)

    fun setPage(page: Int) = goToScreen(page)

    /** Draws the current screen again, as after an answer was changed. */
    fun refresh() = refreshUi()

    fun proceedToNext() = goToNextScreen()

    fun onScreenContinue() = goToNextScreen()

    fun onScreenCompleted() = goToNextScreen()

    fun closeActivity() = finishTemplate()

    fun finishWithGoals() = returnToGoals()

    fun closeScreenForGoals() = returnToGoals()

    /** The slug of the screen the template is on, which names the template's variant ("s59-c"). */
    fun getTemplateId(): String? = currentSlug()

    fun getGoal(): Goal? = currentGoal()

    /** The headings and labels the template's screens were given ("r21_heading" ...). */
    fun getTemplateLabels(): HashMap<String, Any?> = templateData

    /** Values kept for after the template is completed ("log_back" ...). */
    val afterCompletionData: HashMap<String, Any?> get() = templateData

    /** A screen saved its result: it is handed back to the opener. */
    fun handleResult(result: Int) = setScreenResult(result)

    /** Shows a validation message (a string resource) for the screen's input. */
    fun showValidationMessage(resId: Int) = showMessage(resId)

    fun setLoaderVisible(visible: Boolean) = setLoading(visible)

    fun toggleGoalLoader(loading: Boolean) = setLoading(loading)

    fun toggleLoading(loading: Boolean) = setLoading(loading)

    /** Takes the focus from the screen's text field and hides the keyboard. */
    fun clearEditTextFocus(context: android.content.Context, view: android.view.View) {
        view.clearFocus()
        UiUtils.hideKeyboardFrom(context, view)
    }

    // ---- Navigation state the screens set for one another ----

    var isNavigationLocked: Boolean = false
    var isForwardNavigation: Boolean = false
    var isBackNavigation: Boolean = false
    var backEnabled: Boolean = true
    var customBackEnabled: Boolean = true
    var interceptBack: Boolean = false
    var interceptBackPress: Boolean = false
    var confirmOnExit: Boolean = false
    var shouldShowFinalScreen: Boolean = false
    var pendingRedirect: Boolean = false
    var exitFromGoal: Boolean = false
    var hasSource: Boolean = false
    var fromTemplate: Boolean = false
    var goalsSourceActive: Boolean = false
    var goalStepDone: Boolean = false
    var isGoalSetupDone: Boolean = false
    var fromSource: Boolean = false

    /** Set when a screen's result is logged without checking the goal first. */
    var skipGoalCheck: Boolean = false

    /** Set when switching the goal on should log the screen's result to it. */
    var shouldLogAddGoal: Boolean = false

    /** Opened from the goals screen, or marked so by a screen. */
    val fromGoal: Boolean
        get() = isGoalFlow || isFromGoals

    /** Opened to log a goal (the goal log screen was launched from it). */
    val fromGoalLog: Boolean
        get() = isGoalLogFragmentLaunch

    // ---- Members the template's screens and callbacks use ----

    /** The log tag, under its other name. */
    val tag: String get() = logTag

    /** The answer of the feedback screen: true when the user found the activity helpful. */
    var isPositiveFeedback: Boolean = false

    /** Set once the letter screen added its letter to the goal's results. */
    var letterAdded: Boolean = false

    /** Set when the template continues back to the goals screen (opened with "source" = "goals"). */
    var isFromGoals: Boolean = false

    /** Set when back should return to the goal the template was opened for. */
    var returnToGoal: Boolean = false

    /** The template's parameters ("r4_sub_heading", "r6_sub_heading_list" ...), kept with its values. */
    fun getParamsMap(): HashMap<String, Any?> = templateData

    /** The template's parameters, as a property. */
    val screenParams: HashMap<String, Any?> get() = templateData

    /** The user's details the screens ask for ("age" ...), kept with the template's values. */
    val userDetails: HashMap<String, Any?> get() = templateData

    /** A screen's menu ended with [code]: handed back to the opener as the result. */
    fun handleResultCode(code: Int) = setScreenResult(code)

    /** Goes to the screen at [index] of the template. */
    fun navigateToScreen(index: Int) = goToScreen(index)

    /** Shows the next screen of the template. */
    fun loadNextScreen() = goToNextScreen()

    /** Shows or hides the loader. */
    fun toggleLoader(loading: Boolean) = setLoading(loading)

    /** The list screens work on the entry at [position] of the goal's results (the last one added). */
    fun setResultPosition(position: Int) {
        currentIndex = position
    }

    fun setResultIndex(index: Int) = setResultPosition(index)

    /** The number of entries the follow-up screen counts, kept with the template's values. */
    fun setCount(count: Int) {
        templateData["count"] = count
    }

    /** Ends the template, back to the goals screen. */
    fun openGoals() = returnToGoals()

    fun exitToGoals() = returnToGoals()

    companion object {
        /** The screens' container; fixed so fragments are restored into it after recreation. */
        private const val CONTAINER_ID = 0x00ff1001

        /** The flags the template screen is started with (none). */
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        @JvmStatic
        fun hideKeyboard(context: android.content.Context, view: android.view.View?) = UiUtils.hideKeyboardFrom(context, view)

        /** Opens the template of the section [key] (a screen's "s17_" section). */
        @JvmStatic
        fun launchSection(context: android.content.Context, key: String) {
            context.startActivity(android.content.Intent(context, TemplateActivity::class.java).putExtra("section", key))
        }
    }

    /** The flow's shared data under the name the goal-data cards use. */
    val extraData: HashMap<String, Any?> get() = templateData
    /** The goal's results gained an entry: later saves of this visit replace it, at [index]. */
    fun updateGoals(index: Int) {
        resultAdded = true
        setResultPosition(index)
    }

    /** The template repeats an activity already logged to the goal (its "repeat" value is set). */
    val isRepeatFlow: Boolean
        get() = templateData["repeat"] == true

    /** Set once the goal the template logs to was completed during this visit. */
    var isGoalCompleted: Boolean = false

    /** Continues a template opened from the goals screen into the goal's own screens. */
    fun startGoalsFlow() {
        goalsSourceActive = true
        goToNextScreen()
    }

    /** Shows the template's default screen for the step. */
    fun showDefaultScreen() = replaceScreen(app.ui.listeners2.DefaultScreenFragment())

    /** The screens' titles, in order: the labels of the texts a log of this template holds. */
    val templateLabels: List<String>?
        get() = screens.map { it.params["title"]?.toString() ?: "" }

    /** Set by a screen's back action before it dispatches back: whether the first page is skipped. */
    var skipFirstPage: Boolean = false

    /** Set by a screen's back action before it dispatches back: whether back pops one screen. */
    var popOnBack: Boolean = false
    /** The current step's params (its s34_* texts and the like), as a fresh map. */
    fun collectParams(): HashMap<String, Any?> =
        HashMap<String, Any?>(templateModel?.template?.getOrNull(currentStep)?.params ?: hashMapOf<String, Any?>())

    /** Cleared by a screen that lets the back press leave it instead of the activity handling it. */
    var handleBackPress: Boolean = true

    /** Set with handleBackPress cleared: the back press closes the screen without asking. */
    var forceBack: Boolean = false
    /** The log tag under the name the template-fetch callback uses. */
    val TAG: String get() = logTag

    /** Set once the template's content arrived from the fetch. */
    var hasContent: Boolean = false

    /** Set once the fetched template's screens were set up. */
    var initialized: Boolean = false

    /** Sets the step indicator up for the fetched template's screens, at the first screen. */
    fun initializeDots() = updateProgress(0)

    /** Cleared by a goal screen's back action opened from the goals screen: the goal steps are not shown again. */
    var showGoalFlow: Boolean = false

    /** Set by a goal screen's back action opened from the goals screen: the template runs as a goal's flow. */
    var goalFlow: Boolean = false

    /** The goal this template was opened for is done: the goals screen is shown again. */
    fun completeGoal() = returnToGoals()

    /** The template is being closed (finish() was called), so results are held back. */
    val isExiting: Boolean get() = isFinishing
    /** Puts the template's title (its log screen's title, else its description) on the toolbar. */
    fun setupToolbar() {
        val heading = getScreenTitle() ?: templateModel?.activityDescription
        title = heading
        supportActionBar?.title = heading
    }

    /** Shows or hides the toolbar (the action bar) above the template's screens. */
    fun setToolbarVisible(visible: Boolean) {
        if (visible) supportActionBar?.show() else supportActionBar?.hide()
    }

    /** Sets the views up for the loaded template's screens: the progress over them, at the current step. */
    fun setupViews() {
        hideProgress = screens.isEmpty()
        updateProgress(currentStep)
    }

    /**
     * Shows the template's screen: the current one when [keepStep], else the first; [editing]
     * marks that an earlier answer is being changed. The screen shows the step's title and text.
     */
    fun loadContent(keepStep: Boolean, editing: Boolean) {
        isEditing = editing
        if (!keepStep) currentStep = 0
        showStep(currentStep)
    }

    /**
     * The template knows its screens: the next step's screen is shown; after the last one the
     * template ends, back to the goals screen when it was opened from there.
     */
    override fun goToNextScreen() {
        if (currentStep + 1 < screens.size) {
            showStep(currentStep + 1)
        } else if (hasIntentExtra("source", "goals")) {
            returnToGoals()
        } else {
            finishTemplate()
        }
    }

    /** Shows the screen of [step] (its title and text) and moves the progress to it. */
    private fun showStep(step: Int) {
        val params = screens.getOrNull(step)?.params ?: return
        currentStep = step
        replaceFragment(app.templates.TemplateStepFragment().apply {
            arguments = android.os.Bundle().apply {
                putString(app.templates.TemplateStepFragment.ARG_TITLE, params["title"]?.toString())
                putString(app.templates.TemplateStepFragment.ARG_TEXT, (params["text"] ?: params["description"])?.toString())
            }
        })
        updateProgress(step)
    }
}
