/*
 * Inflates activity_community_onboarding_welcome with no parent and looks up its four views by id
 * once. The activity then reaches them as fields through this binding.
 */
package com.dorrino.b2b.components.dashboard.experiment.activity

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.dorrino.b2b.R

/** Binding of activity_community_onboarding_welcome: back button, the welcome pages and the two CTAs. */
class CommunityOnboardingWelcomeBinding(
    private val rootView: LinearLayout,
    @JvmField val backButton: ImageView,
    @JvmField val queryParams: ViewPager,
    @JvmField val nextButton: Button,
    @JvmField val joinButton: Button,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CommunityOnboardingWelcomeBinding {
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            // Passing a null parent means the caller's setContentView supplies the root's layout
            // params.
            val root = inflater.inflate(R.layout.activity_community_onboarding_welcome, null, false) as LinearLayout
            // The ids map to the constructor's positions in order: back, pager, next, join.
            return CommunityOnboardingWelcomeBinding(
                root,
                root.findViewById(R.id.community_welcome_back),
                root.findViewById(R.id.community_welcome_pager),
                root.findViewById(R.id.community_welcome_next),
                root.findViewById(R.id.community_welcome_join),
            )
        }
    }
}
