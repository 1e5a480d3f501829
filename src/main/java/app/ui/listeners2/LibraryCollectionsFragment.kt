package app.ui.listeners2

import androidx.fragment.app.DialogFragment

/**
 * The learn-more dialog an activity's info tap shows ("infoDialog", ClickDispatcher7 kind 12, after
 * activity_learn_more_click is logged).
 */
class LibraryCollectionsFragment : DialogFragment()
