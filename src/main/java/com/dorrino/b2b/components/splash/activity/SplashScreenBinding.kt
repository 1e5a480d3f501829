/*
 * Builds the splash views in code, without a layout file: a FrameLayout root that the ComposeView
 * fills entirely.
 */
package com.dorrino.b2b.components.splash.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding

/** The splash screen's views: a full-screen ComposeView that shows the splash animation. */
class SplashScreenBinding(private val rootView: FrameLayout, val composeView: ComposeView) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): SplashScreenBinding {
            val root = FrameLayout(inflater.context)
            // Starts hidden, so the screen stays blank until SplashScreenActivity.showAnimation
            // sets an animation and makes this view visible.
            val composeView = ComposeView(inflater.context).apply { visibility = View.GONE }
            root.addView(composeView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return SplashScreenBinding(root, composeView)
        }
    }
}
