package base

import androidx.fragment.app.Fragment

/** The common base of the library, mood-tracker and journal fragments that import it. */
abstract class BaseFragment : Fragment()
