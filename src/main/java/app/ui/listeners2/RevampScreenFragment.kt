package app.ui.listeners2

import base.BaseFragment

/**
 * A revamped template screen whose template menu item shows the goals screen in its activity (app.carousel.SwitchCallback kind 9).
 */
class RevampScreenFragment : BaseFragment()
