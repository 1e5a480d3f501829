package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ActionScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity

/**
 * A template screen that leaves back handling to its template activity: its toolbar back button
 * does what the system back does there.
 */
class BackPressHandlerCompat : BaseFragment() {
    var binding: ActionScreenBinding? = null

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ActionScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            customToolbar.heading.text = act.getScreenTitle()
            customToolbar.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            continueButton.setOnClickListener { act.goToNextScreen() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
