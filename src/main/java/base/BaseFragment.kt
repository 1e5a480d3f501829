package base

import androidx.fragment.app.Fragment

/**
 * The common base of the fragments that import it. A screen that
 * reacts to the back key overrides one of the two back hooks; the base reacts to none.
 */
abstract class BaseFragment : Fragment() {

    open fun handleBackPressed(): Boolean = false

    open fun onBackPressed(): Boolean = false
}
