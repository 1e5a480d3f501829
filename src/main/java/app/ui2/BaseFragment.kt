/*
 * Abstract Fragment base whose subclasses must implement refreshContent.
 */
package app.ui2

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun refreshContent()
}
