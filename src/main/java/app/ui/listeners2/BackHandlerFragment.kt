package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ActionScreenBinding
import base.BaseFragment
import com.dorrino.b2b.widgets.CustomActivity

/**
 * The screen a template shows once a list was saved: its toolbar's back button (and the system
 * back) return to the list, and continue moves the flow on to its next screen.
 */
class BackHandlerFragment : BaseFragment() {
    var binding: ActionScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ActionScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            customToolbar.heading.text = requireActivity().title
            customToolbar.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            continueButton.setOnClickListener { (activity as? CustomActivity)?.goToNextScreen() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
