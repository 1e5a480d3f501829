package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.MonetizationSuccessBinding
import base.BaseFragment
import com.dorrino.b2b.widgets.CustomActivity

/**
 * The success screen shown once a purchase went through (title and description from the
 * arguments' "title" and "description"); its button, like back, hides the keyboard and returns to
 * the screen before.
 */
class CustomBackFragment : BaseFragment() {
    var binding: MonetizationSuccessBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return MonetizationSuccessBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            arguments?.getString("title")?.let { titleText.text = it }
            arguments?.getString("description")?.let { descriptionText.text = it }
            actionButton.setOnClickListener { (activity as? CustomActivity)?.hideKeyboardAndPop() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
