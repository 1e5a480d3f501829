package app.ui.listeners2

import base.BaseFragment

/**
 * A details screen of the custom activity flow whose back tap asks its activity to go back a screen (ClickRouter, last kind).
 */
class DetailsFragment : BaseFragment()
