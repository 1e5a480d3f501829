package notes

import androidx.fragment.app.Fragment

/**
 * The notes history a template step opens from its options menu's notes item, after its progress
 * is saved (ListenerDispatcher's default kind); its callers only create and show it.
 */
class NotesHistoryFragment : Fragment()
