/*
 * Hosts the intro greeting screen as a Compose tree inside an inflated layout. onCreateView
 * inflates a holder whose first element is the root LinearLayout. onViewCreated reads and trims
 * the stored first name, then sets IntroContentLambda as the content of the holder's second
 * element.
 */
package app.zenlemex

import androidx.compose.ui.platform.ComposeView
import base.BaseFragment
import app.notification.push.ComponentHolder
import com.dorrino.b2b.utils.SessionManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import zenlemex.ZenleMexViewModel
import androidx.compose.ui.platform.setContent

class ZenleMexIntroFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so other fragments in that activity get the same instance.
     */
    val viewModel: ZenleMexViewModel by activityViewModels()
    private var binding: ComponentHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComponentHolder.inflateComposeBinding(layoutInflater)
        return binding!!.first as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // trim removes surrounding whitespace, so the greeting never shows stray spaces around the
        // name.
        val firstName = SessionManager.getInstance().getStringValue("firstName").trim()
        (binding?.second as ComposeView?)?.let { composeView ->
            composeView.setViewCompositionStrategy(androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // No content is set if the second element is missing or is not a ComposeView. The
            // composition is disposed when the view tree's lifecycle is destroyed.
            composeView.setContent(
                androidx.compose.runtime.internal.ComposableLambdaImpl(
                    -221332334, true, IntroContentLambda(
                        firstName, this
                    )
                )
            )
        }
    }
}
