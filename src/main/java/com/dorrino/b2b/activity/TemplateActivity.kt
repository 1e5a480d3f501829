package com.dorrino.b2b.activity

import android.os.Bundle
import android.widget.FrameLayout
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
        setContentView(FrameLayout(this).apply { id = CONTAINER_ID })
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

    companion object {
        /** The screens' container; fixed so fragments are restored into it after recreation. */
        private const val CONTAINER_ID = 0x00ff1001

        @JvmStatic
        fun hideKeyboard(context: android.content.Context, view: android.view.View?) = UiUtils.hideKeyboardFrom(context, view)
    }
}
