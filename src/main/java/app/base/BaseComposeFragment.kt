package app.base

import base.BaseFragment

/** The base of the fragments whose screen is drawn by a ComposeView; the back hooks are BaseFragment's. */
abstract class BaseComposeFragment : BaseFragment()
