package com.dorrino.b2b.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsHelper
import app.dispatch.ActionDispatcher
import app.loginflow.ActionHandler
import app.ui.binding2.MainScreenBinding
import app.zenlemex.flow.CallbackDispatcher
import app.callbacks2.CallbackDispatcher3
import app.listeners.ClickDispatcher
import app.listeners4.ViewClickListener
import com.dorrino.b2b.components.minicourses.MiniCoursesViewModel
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.model.TorleLor
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.SubscriptionPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.TorleLorUtils
import com.dorrino.b2b.utils.UiUtils
import com.dorrino.b2b.widgets.CustomActivity
import java.util.Calendar

/**
 * One mini course (opened with its domain as the "mccourse" extra): a welcome on first visit, then
 * its day plan; a day opens as a template activity, and locked days lead to the paywall.
 */
class TorleLorActivity : CustomActivity() {

    val logTag: String = LogHelper.makeLogTag(TorleLorActivity::class.java)
    val tag: String get() = logTag
    val TAG: String get() = logTag

    val torleLorDomain: String by lazy { intent.getStringExtra("mccourse") ?: "" }
    val campaignId: String? by lazy { intent.getStringExtra("campaign_id") }

    /** "basic" for the foundation course (domain "basic_..."), "mini" for the others. */
    val type: String get() = if (torleLorDomain.startsWith("basic")) "basic" else "mini"
    val courseType: String get() = type

    /** The screen's views; null until the screen is laid out. */
    var binding: MainScreenBinding? = null

    /** The rating sheet's views while it is shown. */
    var bottomSheetBinding: MainScreenBinding? = null

    val torleLorViewModel: MiniCoursesViewModel by lazy { ViewModelProvider(this)[MiniCoursesViewModel::class.java] }
    val torleLorUtilsLazy: Lazy<TorleLorUtils> = lazy { TorleLorUtils() }
    val dialogLazy: Lazy<Dialog?> = lazy { UiUtils.getLoadingDialog(this) }

    var torleLor: TorleLor = TorleLor()
    var currentDay: Int = 0
    var currentActivity: CourseDayModelV1? = null
    val selectedDay: CourseDayModelV1? get() = currentActivity
    val activityPosition: Int get() = currentDay

    var isLocked: Boolean = false
    var showSelling: Boolean = false
    var exitPromptEnabled: Boolean = true

    /** The welcome is shown again on each visit when the opener asks for it. */
    val showWelcome: Boolean by lazy { intent.getBooleanExtra("showWelcome", false) }

    /** Non-subscribers are sent to the paywall from a locked course. */
    val showMonetization: Boolean get() = isLocked

    /** A day's activity; its result marks the day done (CallbackDispatcher kind 6). */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { CallbackDispatcher(this, 6).onActivityResult(it) }

    /** The paywall; a purchase unlocks the course (ActionDispatcher kind 6). */
    val monetizationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ActionDispatcher(this, 6).onActivityResult(it)
        }
    val activityLauncher: ActivityResultLauncher<Intent> get() = monetizationLauncher

    /** Reloads the course after a day was opened, so its start date and progress show. */
    val domainHandler = DomainHandler()

    inner class DomainHandler {
        fun launch(domain: String) {
            torleLorViewModel.loadCourse(domain)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
        cachedCourse?.takeIf { it.domain == torleLorDomain }?.let { torleLor = it }
        torleLorViewModel.coursesLiveData.observe(this) { CallbackDispatcher3(this, 12).invoke(it) }
        torleLorViewModel.loadCourse(torleLorDomain)
    }

    /** Shows the course's welcome page in place of the plan. */
    fun startWelcome(domain: String) {
        val binding = binding ?: return
        binding.scrollView.visibility = View.VISIBLE
        binding.icon6.visibility = View.GONE
        binding.actionButton.setOnClickListener(ViewClickListener(ViewClickListener.FRAGMENT_SCROLL, this, binding))
        AnalyticsHelper.logEvent("mini_course_welcome", Bundle().apply { putString("course", domain) })
    }

    /** Shows the course: title, progress, its lock state and the day to continue with. */
    fun loadContent() {
        cachedCourse = torleLor
        isLocked = torleLor.isLocked && !SubscriptionPersistence.subscriptionEnabled
        val binding = binding ?: return
        binding.headerText.text = torleLor.course
        val progress = torleLorUtilsLazy.value.getTorleLorProgress(torleLor)
        binding.text1.text = "$progress/${torleLor.plan.size}"
        binding.icon6.setOnClickListener(ClickDispatcher(this, 13))
        setupScreen()
    }

    /** Lays out the plan screen after the welcome: its button opens the next day. */
    fun setupScreen() {
        val binding = binding ?: return
        binding.actionButton.setOnClickListener { continueCourse(currentDay == 0) }
    }

    fun refreshScreen() = loadContent()

    override fun refreshUi() = loadContent()

    fun onPurchaseCompleted() {
        isLocked = false
        loadContent()
    }

    /** Opens the first day not yet done (the first day on a first visit). */
    fun continueCourse(isFirstDay: Boolean) {
        val plan = torleLor.plan
        if (plan.isEmpty()) return
        val position = if (isFirstDay) 0 else plan.indexOfFirst { !it.isCompleted }.takeIf { it >= 0 } ?: plan.size - 1
        ActionHandler(this, 3).invoke(plan[position], position)
    }

    /** The intent of the template activity of this day; null for a day without content. */
    fun createDayIntent(day: CourseDayModelV1): Intent? {
        if (day.content_id == null) return null
        currentActivity = day
        return Intent(this, TemplateActivity::class.java)
            .putExtra("day_plan", day)
            .putExtra("torleLor", torleLorDomain)
            .putExtra("goalSource", torleLorDomain)
            .putExtra("showAltFeedback", true)
            .addFlags(DEFAULT_FLAGS)
    }

    fun onActivityCompleted(isFirstActivity: Boolean) {
        ApplicationPersistence.getInstance().setLongValue(torleLorDomain + "_mc_time", Calendar.getInstance().timeInMillis)
        loadContent()
    }

    fun getSourceLabel(): String = intent.getStringExtra("source") ?: "mini_course"

    fun finishWithResult() {
        setResult(RESULT_OK, Intent().putExtra("mccourse", torleLorDomain))
        finish()
    }

    companion object {
        const val DEFAULT_FLAGS: Int = Intent.FLAG_ACTIVITY_SINGLE_TOP

        /** The course last shown, kept while its screen is recreated. */
        private var cachedCourse: TorleLor? = null

        @JvmStatic
        fun resetCache() {
            cachedCourse = null
        }
    }
}
