/*
 * Base fragment that makes each subclass refresh its UI and react to a nullable selection.
 */
package app.ui.listeners

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    abstract fun refreshUi()
    abstract fun onSelectionChanged(selection: Int?)
}
