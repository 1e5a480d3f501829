package app.ui.listeners2

import base.BaseFragment

/**
 * A result screen whose close tap goes back through its activity's back dispatcher, when it is attached (SwitchClickListener2 kind 21).
 */
class ResultExitFragment : BaseFragment()
