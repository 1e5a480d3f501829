package app.dashboard.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default view model factory of the activity hosting [fragment].
 */
class ActivityViewModelFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {

    /**
     * Throws if the fragment is not attached to an activity when the factory is requested.
     */
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory

}
