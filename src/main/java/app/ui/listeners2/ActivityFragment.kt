package app.ui.listeners2

import base.BaseFragment

/**
 * A screen of the custom activity's flow; its tap (ClickHandler kind 1) replaces it with the
 * options screen (OptionFragment) in its activity.
 */
class ActivityFragment : BaseFragment()
