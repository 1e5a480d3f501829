package app.ui.base

import androidx.fragment.app.Fragment

/** The common parent of the template and screen fragments; the callers use only Fragment's own members. */
abstract class BaseFragment : Fragment()
