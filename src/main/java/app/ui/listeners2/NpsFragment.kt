package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.listeners4.ViewClickListener
import app.ui.binding2.NpsScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.google.android.material.chip.Chip
import kotlin.jvm.internal.Ref

/**
 * The rating step of a template: how likely the user is to recommend it, from 0 to 10. Submit
 * (ViewClickListener's custom-fragment case) saves a picked score for the course and goes on; with
 * none picked it does nothing.
 */
class NpsFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(NpsFragment::class.java)

    var binding: NpsScreenBinding? = null

    /** The picked score; -1 while none is picked. */
    private val score = Ref.IntRef().apply { element = -1 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return NpsScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val act = requireActivity() as TemplateActivity
            val screen = act.templateModel?.template?.getOrNull(act.currentStep)
            binding?.run {
                question.text = screen?.params?.get("${screen.slug}_heading").paramsMapToString().ifEmpty { act.getScreenTitle() ?: "" }
                scores.isSingleSelection = true
                for (value in 0..10) {
                    val chip = Chip(requireContext())
                    chip.text = value.toString()
                    chip.isCheckable = true
                    chip.setOnCheckedChangeListener { _, checked ->
                        if (checked) score.element = value else if (score.element == value) score.element = -1
                    }
                    scores.addView(chip)
                }
                submitButton.setOnClickListener(ViewClickListener(CUSTOM_KIND, score, this@NpsFragment))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** ViewClickListener's case for this screen (its FRAGMENT_CUSTOM). */
        const val CUSTOM_KIND = 9
    }
}
