/*
 * Turns the options-menu layout into a single number question for the current template step. The
 * date parts and card are hidden, the input field accepts digits only, and a Next button is built
 * in code. Its listener gets the binding, this fragment, the slug and a copy of the params, and
 * reads the field only when Next is tapped.
 */
package app.ui.listeners2

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.ui.binding2.OptionsMenuBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString

/**
 * The number steps of the sleep and age templates (s96 hours of sleep, s92b age): the step's
 * question above one number field. Next (UserDataClickListener) keeps the answer in the template's
 * user data and opens the slug's next screen.
 */
class SleepGoalFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(SleepGoalFragment::class.java)

    var binding: OptionsMenuBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return OptionsMenuBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val act = requireActivity() as TemplateActivity
            val screen = act.templateModel?.template?.getOrNull(act.currentStep)
            val slug = screen?.slug ?: ""
            // A copy with nullable values. A missing step leaves it empty and the slug "".
            val params = HashMap<String, Any?>(screen?.params ?: HashMap())
            val b = binding ?: return
            // The heading key is built from the slug, e.g. slug s96 reads s96_heading. An empty
            // result falls back to the screen title, then to "".
            b.day.text = params["${slug}_heading"].paramsMapToString().ifEmpty { act.getScreenTitle() ?: "" }
            b.month.visibility = View.GONE
            b.cardView.visibility = View.GONE
            b.inputField.visibility = View.VISIBLE
            b.inputField.inputType = InputType.TYPE_CLASS_NUMBER
            // The layout has no Next of its own, so one is added to the headings each time the
            // view is created.
            val next = Button(requireContext()).apply { text = getString(R.string.next) }
            b.headingsContainer.addView(next)
            next.setOnClickListener(UserDataClickListener(b, this, slug, params, act))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
