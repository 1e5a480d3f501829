package com.dorrino.b2b.components.bririRia.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.analytics.AnalyticsHelper
import app.bririria.viewmodel.ActivityViewModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import screens.BaseScreenFragment

/**
 * The N20 step of a dynamic activity: a yes/no question. Picking an answer marks it, enables the
 * CTA and is reported ("s32_yes_click" / "s32_no_click"); the answer is saved with the step's
 * data when the user moves on.
 */
class N20ScreenFragment : BaseScreenFragment() {

    val logTag: String = LogHelper.makeLogTag("N20ScreenFragment")

    val viewModel: ActivityViewModel by activityViewModels()

    var binding: N20ScreenBinding? = null

    /** The answer picked; null until one is. */
    var answer: Boolean? = null

    /** Whether the step's explanation is open. */
    var isExpanded = false

    var screenCallback: ScreenCallback? = null

    fun screenViewModel(): ActivityViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = N20ScreenBinding.inflate(inflater)
        binding = view
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            screenCallback = ScreenCallback(this)
            val slug = arguments?.getString("slug") ?: ""
            val position = arguments?.getInt("position", -1) ?: -1
            val screenData = viewModel.getScreenData(slug = slug, position = position)
            presenter?.setHeading(screenData?.get("heading") as? String)
            binding?.questionText?.text = screenData?.get("question") as? String
            binding?.yesText?.text = screenData?.get("yes_text") as? String
            binding?.noText?.text = screenData?.get("no_text") as? String
            presenter?.setCta(
                cta1Text = viewModel.getScreenValue(position, slug, "cta1") as? String,
                cta2Text = viewModel.getScreenValue(position, slug, "cta2") as? String
            )
            // Nothing is picked yet, so the CTA waits for an answer.
            screenCallback?.setNextEnabled(false)
            binding?.yesContainer?.setOnClickListener { selectAnswer(true) }
            binding?.noContainer?.setOnClickListener { selectAnswer(false) }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Marks [yes] as the answer and reports the click. */
    fun selectAnswer(yes: Boolean) {
        answer = yes
        screenCallback?.setNextEnabled(true)
        binding?.let {
            it.yesText.setTypeface(null, if (yes) Typeface.BOLD else Typeface.NORMAL)
            it.noText.setTypeface(null, if (yes) Typeface.NORMAL else Typeface.BOLD)
        }
        val bundle = Bundle()
        bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
        bundle.putString("activity_name", viewModel.activityName)
        bundle.putBoolean("main_activity", viewModel.isMainActivity)
        bundle.putBoolean("is_revamped", true)
        bundle.putBoolean("dynamicV1", true)
        AnalyticsHelper.logEvent(if (yes) "s32_yes_click" else "s32_no_click", bundle)
    }

    /** Saves the answer with the step's data before the host moves on. */
    override fun onButton1Click() {
        val value = answer ?: return
        viewModel.saveScreenData(
            arguments?.getString("slug"),
            arguments?.getString("screenId"),
            mapOf("n20_answer_${arguments?.getString("screenId")}" to value),
            false
        )
        presenter?.goToNextScreen(true)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** What the step tells its host: whether the CTA may be used. */
    class ScreenCallback(private val fragment: N20ScreenFragment) {
        fun setNextEnabled(enabled: Boolean) {
            fragment.presenter?.setCtaEnabled(enabled)
        }
    }
}
