/*
 * Hosts a two-step subscription messaging flow in one container. onCreate binds the view model,
 * starts its status check and observes showDialog. showFragment swaps the container's fragment
 * according to screenIndex, and the back callback decrements that index, then redraws or finishes.
 * onDestroy detaches this activity's observers.
 */
package com.dorrino.b2b.components.dravoVia.activity

import app.subscription.hold.ScreenFragment
import app.subscription.hold.SubscriptionHoldFragment
import app.dravovia.DravoViaObserver
import subscriptions.viewmodel.DravoViaViewModel

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.dorrino.b2b.R
import com.dorrino.b2b.components.dravoVia.model.SubscriptionMessageScreen

class DravoViaDashboardActivity : androidx.appcompat.app.AppCompatActivity() {
    private lateinit var dravoViaViewModel: DravoViaViewModel
    /**
     * Shown at index 0; while it is null, showFragment commits nothing for that index.
     */
    internal var initialFragment: androidx.fragment.app.Fragment? = null
    /**
     * Which step is on screen; 0 is the first, and dropping below 0 closes the activity.
     */
    var screenIndex: Int = INITIAL_SCREEN_INDEX
    internal lateinit var selectedScreenCategory: SubscriptionMessageScreen
    internal var selectedScreen: String? = null
    internal var startTime: Long = 0L

    companion object {
        const val INITIAL_SCREEN_INDEX: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription_messaging)

        dravoViaViewModel =
            ViewModelProvider(this).get(DravoViaViewModel::class.java).apply {
                checkSubscriptionStatus()
                showDialog.observe(
                    this@DravoViaDashboardActivity,
                    DravoViaObserver(this@DravoViaDashboardActivity, this)
                )
            }

        onBackPressedDispatcher.addCallback(this, object : androidx.activity.OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Decrements before comparing: from 1 it redraws step 0, and from 0 it reaches -1
                // and finishes.
                if (--screenIndex < INITIAL_SCREEN_INDEX) {
                    finish()
                } else {
                    showFragment(true, true)
                }
            }

        })
    }

    internal fun showFragment(addToBackStack: Boolean, isForward: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        // Starts as an empty Fragment, so an index other than 0 or 1 fills the container with a
        // blank fragment.
        var fragment: Fragment? = Fragment()
        // The flag only chooses whether to animate; no back-stack entry is added, and back
        // navigation runs through screenIndex.
        if (addToBackStack) {
            if (isForward) transaction.setCustomAnimations(
                R.anim.h_r_slide_in_right,
                R.anim.h_r_slide_out_left,
                0,
                0
            )
            else transaction.setCustomAnimations(R.anim.h_r_slide_in_left, R.anim.h_r_slide_out_right, 0, 0)
        }
        // Index 0 shows the initial fragment, index 1 the follow-up screen for the selected category
        when (screenIndex) {
            INITIAL_SCREEN_INDEX -> {
                fragment = initialFragment
                window.statusBarColor = androidx.core.content.ContextCompat.getColor(this, R.color.white)
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            1 -> {
                // Reads the view model's category, not this activity's selectedScreenCategory
                // field; CANCELLED gets ScreenFragment, and GRACE and HOLD get the hold fragment.
                fragment = if (dravoViaViewModel.selectedScreenCategory == SubscriptionMessageScreen.CANCELLED) {
                    ScreenFragment()
                } else {
                    SubscriptionHoldFragment()
                }
                window.statusBarColor = androidx.core.content.ContextCompat.getColor(this, R.color.b2b_primary_color)
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        fragment?.let{
            transaction.replace(R.id.main_wrapper, it, null)
            // Commits even after state is saved, so the swap can be lost if the activity is
            // restored.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // Skips cleanup when teardown happens before onCreate assigned the view model, since
        // reading it would throw.
        if (::dravoViaViewModel.isInitialized) {
            dravoViaViewModel.showDialog.removeObservers(this)
            dravoViaViewModel.showHoldDialog.removeObservers(this)
        }
        super.onDestroy()
    }

}
