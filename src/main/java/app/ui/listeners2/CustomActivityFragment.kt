package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks2.DispatchingClickListener2
import app.ui.binding2.ActionScreenBinding
import base.BaseFragment

/**
 * The screen a template shows once the user gave their age (s92b): it introduces the custom
 * activity, and continue opens the activity's own screen (CustomFragment) over it.
 */
class CustomActivityFragment : BaseFragment() {
    var binding: ActionScreenBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ActionScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            customToolbar.heading.text = requireActivity().title
            customToolbar.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            continueButton.setOnClickListener(DispatchingClickListener2(this@CustomActivityFragment, 27))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
