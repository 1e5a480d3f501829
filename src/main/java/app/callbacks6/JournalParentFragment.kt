package app.callbacks6

import androidx.fragment.app.Fragment

/**
 * A step of the journal flow hosted by JournalParentActivity; its back button leaves the step
 * through navigateBack.
 */
abstract class JournalParentFragment : Fragment() {
    /** Goes back one step; [saveDraft] keeps what was entered, [result] is handed to the host. */
    abstract fun navigateBack(saveDraft: Boolean, result: Any?)
}
