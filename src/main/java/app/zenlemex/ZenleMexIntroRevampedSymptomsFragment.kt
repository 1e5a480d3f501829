/*
 * Hosts the symptom selection screen in a fragment: the view comes from an inflated binding
 * holder, and once it exists its compose view receives the themed selection content. The course
 * selection view model field starts null and is filled in by that content.
 */
package app.zenlemex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.fragment.app.createViewModelLazy
import base.BaseFragment
import app.notification.push.ComponentHolder
import zenlemex.ZenleMexViewModel
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.setContent

class ZenleMexIntroRevampedSymptomsFragment : BaseFragment() {

    private var binding: ComponentHolder? = null

    /**
     * Scoped to the activity's store, so other fragments of the same activity get this same
     * instance.
     */
    val viewModel: ZenleMexViewModel by createViewModelLazy(
        viewModelClass = ZenleMexViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
    )

    var courseSelectionViewModel: CourseSelectionViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ComponentHolder.inflateComposeBinding(layoutInflater)

        return binding?.first as View?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding?.second as androidx.compose.ui.platform.ComposeView?)?.apply {
            // The composition is disposed when the view's lifecycle owner is destroyed, not when
            // the view is detached from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(
                composableLambdaInstance(
                    1660955310,
                    true,
                    ZenleMexScreenLambda(this@ZenleMexIntroRevampedSymptomsFragment, 0),
                )
            )
        }
    }
}
