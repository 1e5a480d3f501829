package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.ActionScreenBinding
import base.BaseFragment
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.CustomActivity

/**
 * A template screen whose toolbar back button and system back return to the previous screen;
 * continue moves the flow on. BackPressFragment2 is this screen under the name its openers cast to.
 */
open class BackPressFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(javaClass)

    var binding: ActionScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ActionScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            customToolbar.heading.text = requireActivity().title
            customToolbar.backButton.setOnClickListener { handleBack() }
            continueButton.setOnClickListener { (activity as? CustomActivity)?.goToNextScreen() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** One screen back, as the system back does. */
    fun handleBack() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
