package app.ui.listeners2

import base.BaseFragment

/**
 * The info screen of the template flow that the result screen's take-survey menu item opens in its place (app.dispatch.ActionDispatcher kind 7).
 */
class InfoFragment : BaseFragment()
