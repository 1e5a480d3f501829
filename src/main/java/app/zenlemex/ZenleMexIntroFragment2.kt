package app.zenlemex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import app.notification.push.ComponentHolder
import base.BaseFragment
import zenlemex.ZenleMexViewModel

/**
 * The course flow's second intro screen (screen index 2): the steps of the course appear one by
 * one (StepList), and its button moves the flow on to the symptom selection.
 */
class ZenleMexIntroFragment2 : BaseFragment() {
    val viewModel: ZenleMexViewModel by activityViewModels()
    private var binding: ComponentHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComponentHolder.inflateComposeBinding(layoutInflater)
        return binding!!.first as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding?.second as ComposeView?)?.let { composeView ->
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                StepList(show = { viewModel.showNextScreen() })
            }
        }
    }
}
