package com.dorrino.b2b.widgets

import android.app.Dialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import base.BaseFragment
import com.dorrino.b2b.utils.UiUtils

/**
 * Base of the activities that walk the user through a flow of screens, each screen a fragment
 * shown in the activity's content (TemplateActivity is one). Screens move the flow on through
 * their host: forward (goToNextScreen and its other names), to a given screen (replaceFragment,
 * openFragment, navigateTo), back one screen (goBack, onScreenBack, hideKeyboardAndPop) or out of
 * it (closeScreen, exitScreen, closeFlow). A host that knows its sequence of screens overrides
 * goToNextScreen; here a flow without further screens ends.
 */
open class CustomActivity : AppCompatActivity() {

    /** The view the screens are shown in; the activity's content unless a subclass has its own. */
    protected open val screenContainerId: Int
        get() = android.R.id.content

    /** The progress dialog shown while a screen loads or saves; dismissProgress closes it. */
    var progressDialog: Dialog? = null

    /** Shows [fragment] in place of the current screen; back returns to the screen before it. */
    open fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(screenContainerId, fragment, fragment.javaClass.simpleName)
        if (supportFragmentManager.findFragmentById(screenContainerId) != null) {
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        transaction.commit()
    }

    fun openFragment(fragment: Fragment) = replaceFragment(fragment)

    fun navigateTo(fragment: Fragment) = replaceFragment(fragment)

    /** Shows [fragment] over the current screen, which back shows again. */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(screenContainerId, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    /** Moves on to the flow's next screen; without one the flow ends. */
    open fun goToNextScreen() {
        closeScreen()
    }

    fun showNextScreen() = goToNextScreen()

    fun nextScreen() = goToNextScreen()

    fun proceed() = goToNextScreen()

    /** The user picked an offering on this screen; the flow goes on. */
    fun onOfferingSelected() = goToNextScreen()

    /** The flow's goal was saved; the flow goes on. */
    fun onGoalUpdated() = goToNextScreen()

    /** Steps back one screen as the back button does; from the first screen the activity ends. */
    fun goBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    fun onScreenBack() = goBack()

    fun onBackRequested() = goBack()

    /** Hides the keyboard of the focused field, then returns to the previous screen. */
    fun hideKeyboardAndPop() {
        UiUtils.hideKeyboardFrom(this, currentFocus ?: window.decorView)
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /** Ends this screen of the flow. */
    fun closeScreen() {
        finish()
    }

    fun exitScreen() = closeScreen()

    /**
     * Ends the flow this activity was opened for: the opener gets RESULT_OK, so it closes its part
     * of the flow as well.
     */
    fun closeFlow() {
        setResult(RESULT_OK)
        finish()
    }

    fun exitFlow() = closeFlow()

    /** Draws the current screen again from its data, as after the data changed under it. */
    open fun refreshUi() {
        val current = supportFragmentManager.findFragmentById(screenContainerId) ?: return
        supportFragmentManager.beginTransaction().detach(current).commitNow()
        supportFragmentManager.beginTransaction().attach(current).commitNow()
    }

    fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Shows [customFragment] as the flow's current screen. */
    open fun showCustomFragment(customFragment: BaseFragment) = replaceFragment(customFragment)

    /** Moves the flow on from its current screen. */
    open fun advanceFragment() = goToNextScreen()

    /** The fragment flow has no further screen: the flow ends. */
    fun finishFragmentFlow() = closeFlow()
}
