/*
 * Shows telecom options with three buttons, each wired to a different shared click handler with
 * its own integer id. The secondary button is shown only when telecom is allowed for the current
 * country. The listener comes from the host in onAttach.
 */
package app.assessment.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseFragment
import app.callbacks2.ClickDispatcher5
import app.goals.FragmentClickListener
import com.dorrino.b2b.components.assessments.model.AssessmentListener
import com.dorrino.b2b.persistence.LocationPersistence

class TelecomOptionsFragment : BaseFragment() {
    private var binding: TelecomOptionsBinding? = null

    // listener instance
    var listener: AssessmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AssessmentListener)
            listener = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        val view = TelecomOptionsBinding.inflate(inflater,null,false)
        binding = view
        return view.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Id 0 selects the branch in ActionClickListener that opens
            // TelecommunicationsPWAActivity.
            secondary.setOnClickListener(ActionClickListener(this@TelecomOptionsFragment, 0))
            tertiary.setOnClickListener(FragmentClickListener(this@TelecomOptionsFragment, 3))
            quaternary.setOnClickListener(ClickDispatcher5(this@TelecomOptionsFragment, 27))
            // Only VISIBLE is ever set here, so in other countries the button keeps the visibility
            // the layout gives it.
            if (LocationPersistence.allowTeleForCurrentCountry()) {
                secondary.visibility = View.VISIBLE
            }
        }
    }

}
