package template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity

/**
 * The follow-up screen of a template flow, shown once the template's entries were counted: it
 * tells how many entries the template holds (the "count" its host keeps with the template's
 * values) and its button ends the template.
 */
class TemplateFollowUpFragment : Fragment() {

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.template_follow_up, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val count = (act.templateData["count"] as? Number)?.toInt() ?: 0
        view.findViewById<TextView>(R.id.template_follow_up_text).text =
            resources.getQuantityString(R.plurals.template_follow_up_count, count, count)
        view.findViewById<View>(R.id.template_follow_up_done).setOnClickListener { act.finishTemplate() }
    }
}
