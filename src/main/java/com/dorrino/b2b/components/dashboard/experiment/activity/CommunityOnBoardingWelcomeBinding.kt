package com.dorrino.b2b.components.dashboard.experiment.activity

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager

/**
 * The community welcome screen: its root, the pager of welcome pages (queryParams) and the back,
 * next and join buttons.
 */
class CommunityOnBoardingWelcomeBinding(
    private val rootView: View,
    @JvmField val queryParams: ViewPager,
    @JvmField val backButton: View,
    @JvmField val nextButton: View,
    @JvmField val joinButton: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
