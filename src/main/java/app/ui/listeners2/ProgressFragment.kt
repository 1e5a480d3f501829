package app.ui.listeners2

import base.BaseFragment

/**
 * The progress screen of the template flow that the feedback input screen opens once its responses are saved (app.dispatch.ActionDispatcher, take-survey item).
 */
class ProgressFragment : BaseFragment()
