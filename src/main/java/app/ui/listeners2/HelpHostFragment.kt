package app.ui.listeners2

import base.BaseFragment

/**
 * A template screen whose help menu item opens the help screen in its activity (ResultCallbackRouter route 4).
 */
class HelpHostFragment : BaseFragment()
