package app.ui.listeners2

/**
 * A template screen whose toolbar back button and system back return to the previous screen;
 * continue moves the flow on: shown as BackPressFragment shows it.
 */
class BackPressFragment2 : BackPressFragment()
