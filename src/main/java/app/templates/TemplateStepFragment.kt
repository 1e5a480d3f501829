package app.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.listeners2.TemplateFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity

/**
 * One step of a template flow in TemplateActivity: its title and text, a close button that ends
 * the template and a help button that opens the template's explanation.
 */
class TemplateStepFragment : Fragment() {

    /** The hosting template activity. */
    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.template_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.template_step_title).text = arguments?.getString(ARG_TITLE).orEmpty()
        view.findViewById<TextView>(R.id.template_step_text).text = arguments?.getString(ARG_TEXT).orEmpty()
        view.findViewById<View>(R.id.template_step_close).setOnClickListener { act.closeTemplate() }
        view.findViewById<View>(R.id.template_step_help).setOnClickListener { act.replaceFragment(TemplateFragment()) }
    }

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_TEXT = "text"
    }
}
