/*
 * Hosts fragments in R.id.frameLayout to test a fragment flow by hand. showCustomFragment swaps in
 * any given fragment with a slide animation and a back-stack entry. advanceFragment steps a page
 * counter to pick the next fragment or to end the flow through finishFragmentFlow.
 */
package com.dorrino.b2b.activity

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.InsetsUtils
import base.BaseFragment
import com.dorrino.b2b.widgets.CustomActivity
import app.assessment.ui.InitialAssessmentOfferingFragment

class DevFragmentTestActivity : CustomActivity() {
    private var pageIndex = 0
    private lateinit var customFragment: BaseFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        InsetsUtils.setStatusBarColor(R.color.white, this, true)
        setContentView(R.layout.activity_fragment)
        // fragmentManager is only assigned here, so showCustomFragment and advanceFragment may run
        // only after onCreate.
        fragmentManager = supportFragmentManager
    }

    private lateinit var fragmentManager: FragmentManager
    override fun showCustomFragment(customFragment: BaseFragment) {
        this.customFragment = customFragment
        fragmentManager.beginTransaction().apply {
            // Both transactions in this activity use the same slide-in and slide-out animations.
            setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)

            replace(R.id.frameLayout, this@DevFragmentTestActivity.customFragment, null)

            // The back-stack entry lets Back return to the fragment that was shown before.
            addToBackStack(null)
        }.commit()
    }

    override fun advanceFragment() {
        pageIndex++
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
            when (pageIndex) {
                0 -> {
                    customFragment = InitialAssessmentOfferingFragment()

                    replace(R.id.frameLayout, customFragment, null)
                    commit()
                }

                else -> {
                    finishFragmentFlow()
                }
            }

        }
    }
}
