package com.dorrino.b2b.components.assessments.activity

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.callbacks4.AssessmentResultAction
import app.dispatch3.CampaignsLambda
import app.journal.ui.ClickActionLambda2
import app.journal.ui.SwitchedAction
import assessments.viewmodel.ExptInitialAssessmentViewModel
import com.dorrino.b2b.R
import com.dorrino.b2b.components.assessments.model.AssessmentAnswers
import com.dorrino.b2b.components.assessments.model.AssessmentListener
import com.dorrino.b2b.components.assessments.model.AssessmentType
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel
import com.dorrino.b2b.model.AssessmentResponseCategory
import com.dorrino.b2b.utils.CourseUtil
import com.dorrino.b2b.utils.InsetsUtils
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.logError
import com.dorrino.b2b.widgets.CustomActivity
import app.course.CourseCatalog

/**
 * The initial assessment of a course. The user first answers the questions of the three sections
 * in order (health, symptoms, overall), each answer adding to its section's score; once they are
 * answered the assessment walks through its result screens (intro, graph, offering or packages,
 * details) by the view model's questionIndex. Which screen comes next is decided by
 * CampaignsLambda(this, 11); this activity keeps the answers, the counts and the current screen.
 */
class ExptInitialAssessmentActivity : CustomActivity(), AssessmentListener {

    val tag = LogHelper.makeLogTag(ExptInitialAssessmentActivity::class.java)

    val logTag: String
        get() = tag

    var binding: ActivityExptInitialAssessmentBinding? = null

    /** The header with the section marks; it is part of the screen's binding. */
    val assessmentLoader: ActivityExptInitialAssessmentBinding?
        get() = binding

    /** Set when the screen is created (ClickActionLambda2 kind 0x0e). */
    var viewModel: ExptInitialAssessmentViewModel? = null

    /** The assessment's state: its course, result screen index and whether it is finished. */
    val assessmentData: ExptInitialAssessmentViewModel?
        get() = viewModel

    val courseCatalog: Lazy<CourseCatalog> = lazy { CourseCatalog() }

    val courseUtil: Lazy<CourseUtil> = lazy { CourseUtil() }

    /** The screen shown in the assessment's container. */
    lateinit var currentFragment: Fragment

    /** The section the next answer belongs to. */
    var assessmentType: AssessmentType = AssessmentType.HEALTH

    val currentAssessment: AssessmentType
        get() = assessmentType

    private val healthResponse = AssessmentResponseCategory()
    private val symptomResponse = AssessmentResponseCategory()
    private val globalResponse = AssessmentResponseCategory()

    // Number of questions in each section, set when the questions are loaded.
    var healthCount = 0
    var symptomCount = 0
    var globalCount = 0
    var totalCount = 0

    // Number of answers given in each section.
    var blAnsweredCount = 0
    var symptomAnsweredCount = 0
    var globalAnsweredCount = 0

    /** Set once the last overall question is answered. */
    var globalCompleted = false

    /** Set once the user leaves the assessment's first screen for the questions. */
    var hasStarted = false

    /** Answers given earlier, loaded with the user's data. */
    var assessmentAnswers: ArrayList<AssessmentAnswers> = ArrayList()

    /** The therapist packages offered after a high score; null until they are loaded. */
    var obriTra: ArrayList<ObriTraModel>? = null

    /** low, moderate or high, from the total score once the assessment is submitted. */
    var severityLevel = ""

    /** Set when the course's plan has to be loaded again after the assessment. */
    var forceLoadPlan = false

    val skipQuestions: Boolean
        get() = intent?.getBooleanExtra("skipQuestions", false) ?: false

    val showOfferingScreen: Boolean
        get() = intent?.getBooleanExtra("showOfferingScreen", true) ?: true

    val blQuestionCount: Int
        get() = healthCount

    val symptomQuestionCount: Int
        get() = symptomCount

    val globalQuestionCount: Int
        get() = globalCount

    val healthQuestionCount: Int
        get() = healthCount

    // The next question of a section is the one after those answered.
    val healthQuestionIndex: Int
        get() = blAnsweredCount

    val symptomQuestionIndex: Int
        get() = symptomAnsweredCount

    val globalQuestionIndex: Int
        get() = globalAnsweredCount

    val hasHealthQuestions: Boolean
        get() = blAnsweredCount < healthCount

    val hasSymptomQuestions: Boolean
        get() = symptomAnsweredCount < symptomCount

    val hasGlobalQuestions: Boolean
        get() = globalAnsweredCount < globalCount

    override val screenContainerId: Int
        get() = R.id.fragment_holder_assessment

    fun getHealthResponse(): AssessmentResponseCategory = healthResponse

    fun getSymptomResponse(): AssessmentResponseCategory = symptomResponse

    fun getGlobalResponse(): AssessmentResponseCategory = globalResponse

    fun getBlCategory(): AssessmentResponseCategory = healthResponse

    fun getSymptomCategory(): AssessmentResponseCategory = symptomResponse

    fun getGlobalCategory(): AssessmentResponseCategory = globalResponse

    fun firstCategory(): AssessmentResponseCategory = healthResponse

    fun secondCategory(): AssessmentResponseCategory = symptomResponse

    fun thirdCategory(): AssessmentResponseCategory = globalResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityExptInitialAssessmentBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        InsetsUtils.setAndroid15Padding(binding.root)
        // Stores the view model, observes it and wires the button and the back press.
        ClickActionLambda2(this, 0x0e).invoke()
    }

    /** Shows or hides the loading indicator; a message, when given, is shown under the title. */
    fun setLoading(loading: Boolean, message: String?) {
        val binding = binding ?: return
        binding.loadingView.visibility = if (loading) View.VISIBLE else View.GONE
        if (message != null) binding.subtitleText.text = message
    }

    /** Starts with the first section that has questions and shows its first question. */
    fun startAssessment() {
        assessmentType = when {
            healthCount > 0 -> AssessmentType.HEALTH
            symptomCount > 0 -> AssessmentType.SYMPTOM
            else -> AssessmentType.GLOBAL
        }
        showNextQuestion()
    }

    /** Shows the screen the assessment is at: the next question, or the current result screen. */
    fun showNextQuestion() {
        logError(tag, "Error in showing the next assessment screen", CampaignsLambda(this, 11))
    }

    /**
     * After the questions, moves to the next result screen; before, the next question is shown.
     * The questions count as finished once the last overall question is answered.
     */
    override fun goToNextScreen() {
        val data = assessmentData
        if (data != null) {
            if (data.isFinished) {
                data.questionIndex++
            } else if (globalCompleted) {
                data.isFinished = true
            }
        }
        showNextQuestion()
    }

    /** Shows [fragment] as the assessment's current screen. */
    override fun goToNextScreen(fragment: Fragment) {
        currentFragment = fragment
        replaceFragment(fragment)
    }

    /** The result was seen: the course's plan is loaded again with the new scores. */
    override fun onAssessmentCompleted() {
        forceLoadPlan = true
    }

    /** The intro is shown: the header counts the questions from the first one. */
    override fun onIntroScreenShown() {
        updateQuestionProgress()
    }

    /** Steps back one result screen; from the first screen, or during the questions, asks to exit. */
    fun showPreviousScreen() {
        val data = assessmentData
        if (data != null && data.isFinished && data.questionIndex > 0) {
            if (::currentFragment.isInitialized) {
                supportFragmentManager.beginTransaction().remove(currentFragment).commitAllowingStateLoss()
            }
            data.questionIndex--
            showNextQuestion()
        } else {
            onExit(true)
        }
    }

    /** Shows the answered count against the total in the header. */
    fun updateQuestionProgress() {
        val answered = blAnsweredCount + symptomAnsweredCount + globalAnsweredCount
        binding?.subtitleText?.text = "${minOf(answered + 1, totalCount)}/$totalCount"
    }

    /** Ends the assessment, telling the opener that a new assessment was completed. */
    fun completeAssessment() {
        AssessmentResultAction(1, this, false).invoke()
    }

    /** Leaves the assessment: with [confirm] the exit popup asks first, else it closes at once. */
    fun onExit(confirm: Boolean) {
        if (confirm) SwitchedAction(this, 21).invoke() else finish()
    }

    /** The screens' exit asks first. */
    override fun onExit() {
        onExit(true)
    }

    /** The back press steps back through the assessment's screens. */
    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showPreviousScreen()
        }
    }

    /** Passes each value of the observed data to [block]. */
    class StatusCallback<T>(private val block: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            block(value)
        }
    }

    companion object {
        /** Launch flags of the assessment: none beyond the caller's own. */
        const val DEFAULT_FLAGS = 0

        /** The first question index of each section. */
        const val INIT_FLAG = 0
    }

    /** The start screen was left for the questions: the assessment counts as started. */
    fun onAssessmentStarted() {
        hasStarted = true
        startAssessment()
    }

    /** Shows why a step of the assessment failed. */
    override fun onError(message: String) {
        com.dorrino.b2b.utils.Utils.showCustomToast(this, message)
    }
}
