package app.ui.listeners2

import base.BaseFragment

/**
 * The next step of the template flow that the navigation screen opens in its place (TaggedClickListener kind 18).
 */
class StepFragment : BaseFragment()
