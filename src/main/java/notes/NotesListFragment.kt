package notes

import androidx.fragment.app.Fragment

/**
 * The notes list a template step opens from its options menu's notes item (ListenerDispatcher
 * kind 8); its callers only create and show it.
 */
class NotesListFragment : Fragment()
