package app.ui.listeners2

import base.BaseFragment

/**
 * A template screen whose close tap goes back through its activity's back dispatcher (app.callbacks2.SwitchClickListener kind 28).
 */
class ExitFragment : BaseFragment()
