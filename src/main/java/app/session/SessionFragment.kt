package app.session

import base.BaseFragment

/**
 * The session screen of the tool flow hosted by T5Activity: the finish screen's button shows it in
 * the flow's place (app.callbacks2.ClickDispatcher7 kind 14), and its close button ends the flow's
 * activity (app.callbacks2.ClickDispatcher6 kind 9).
 */
class SessionFragment : BaseFragment()
