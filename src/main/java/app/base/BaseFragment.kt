package app.base

import androidx.fragment.app.Fragment

/**
 * The fragment the assessment, course-intro and profile screens extend; they use only what
 * Fragment offers.
 */
abstract class BaseFragment : Fragment()
