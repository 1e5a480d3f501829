package app.tracker.view

import base.BaseFragment

/**
 * The tracker's notes step that the multi-tracker activity swaps in as its current screen on the
 * add-notes tap (ClickDispatcher4 kind 3).
 */
class TrackerNotesFragment : BaseFragment()
